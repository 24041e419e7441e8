package common;

import com.beltelix.app.lib.businesslayer.DownloadBl;
import com.beltelix.app.lib.businesslayer.DownloadBlImpl;
import com.beltelix.app.wedevotebible.base.APP;

/** Hands out the one object of each business-layer class. */
public final class AppServices {

    private static DownloadBl downloadBl;
    private static Object downloadContext;

    /** Follows the application context, which a new Application (a test) replaces. */
    public static synchronized DownloadBl getDownloadManager() {
        if (downloadBl == null || downloadContext != APP.getAppContext()) {
            downloadContext = APP.getAppContext();
            downloadBl = new DownloadBlImpl(APP.getAppContext());
        }
        return downloadBl;
    }
}
