package common;

import com.beltelix.app.lib.businesslayer.DownloadBl;
import com.beltelix.app.lib.businesslayer.DownloadBlImpl;
import com.beltelix.app.lib.businesslayer.VideoBl;
import com.beltelix.app.lib.businesslayer.VideoBlImpl;
import com.beltelix.app.wedevotebible.base.APP;

/** Hands out the one object of each business-layer class. */
public final class AppServices {

    private static DownloadBl downloadBl;
    private static VideoBl videoBl;

    public static synchronized DownloadBl getDownloadManager() {
        if (downloadBl == null) {
            downloadBl = new DownloadBlImpl(APP.getAppContext());
        }
        return downloadBl;
    }

    public static synchronized VideoBl videoBl() {
        if (videoBl == null) {
            videoBl = new VideoBlImpl();
        }
        return videoBl;
    }
}
