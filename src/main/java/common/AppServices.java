package common;

import com.beltelix.app.lib.businesslayer.DevotionsBl;
import com.beltelix.app.lib.businesslayer.DevotionsBlImpl;
import com.beltelix.app.lib.businesslayer.DownloadBl;
import com.beltelix.app.lib.businesslayer.DownloadBlImpl;
import com.beltelix.app.wedevotebible.base.APP;

/** Hands out the one object of each business-layer class. */
public final class AppServices {

    private static DownloadBl downloadBl;
    private static Object downloadContext;
    private static DevotionsBl devotionManager;

    /** Follows the application context, which a new Application (a test) replaces. */
    public static synchronized DownloadBl getDownloadManager() {
        if (downloadBl == null || downloadContext != APP.getAppContext()) {
            downloadContext = APP.getAppContext();
            downloadBl = new DownloadBlImpl(APP.getAppContext());
        }
        return downloadBl;
    }

    public static synchronized DevotionsBl getDevotionManager() {
        if (devotionManager == null) devotionManager = new DevotionsBlImpl();
        return devotionManager;
    }
}
