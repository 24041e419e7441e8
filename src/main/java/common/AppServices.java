package common;

import com.beltelix.app.lib.businesslayer.AudioBl;
import com.beltelix.app.lib.businesslayer.AudioBlImpl;
import com.beltelix.app.lib.businesslayer.DownloadBl;
import com.beltelix.app.lib.businesslayer.DownloadBlImpl;
import com.beltelix.app.wedevotebible.base.APP;

/** Hands out the one business-layer object of each kind. */
public final class AppServices {
    private static DownloadBl downloadManager;
    private static AudioBl audioBl;

    private AppServices() {
    }

    public static synchronized DownloadBl getDownloadManager() {
        if (downloadManager == null) downloadManager = new DownloadBlImpl(APP.getAppContext());
        return downloadManager;
    }

    public static synchronized AudioBl getAudioBl() {
        if (audioBl == null) audioBl = new AudioBlImpl(getDownloadManager());
        return audioBl;
    }
}
