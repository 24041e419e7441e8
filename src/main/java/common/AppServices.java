package common;

import com.beltelix.app.lib.businesslayer.AudioBl;
import com.beltelix.app.lib.businesslayer.AudioBlImpl;
import com.beltelix.app.lib.businesslayer.DownloadBl;
import com.beltelix.app.lib.businesslayer.DownloadBlImpl;
import com.beltelix.app.wedevotebible.base.APP;

/** Hands out the one object of each business-layer class. */
public final class AppServices {

    private static AudioBl audioBl;
    private static DownloadBl downloadBl;

    public static synchronized AudioBl getAudioBl() {
        if (audioBl == null) {
            audioBl = new AudioBlImpl(getDownloadManager());
        }
        return audioBl;
    }

    public static synchronized DownloadBl getDownloadManager() {
        if (downloadBl == null) {
            downloadBl = new DownloadBlImpl(APP.getAppContext());
        }
        return downloadBl;
    }
}
