package common;

import com.beltelix.app.lib.businesslayer.DownloadBl;
import com.beltelix.app.lib.businesslayer.DownloadBlImpl;
import com.beltelix.app.lib.businesslayer.PlanBl;
import com.beltelix.app.lib.businesslayer.PlanBlImpl;
import com.beltelix.app.wedevotebible.base.APP;

/** Hands out the one business-layer object of each kind. */
public final class AppServices {
    private static PlanBlImpl planManager;
    private static DownloadBl downloadManager;

    private AppServices() {
    }

    public static synchronized PlanBl getPlanManager() {
        if (planManager == null) planManager = new PlanBlImpl(APP.getAppContext());
        return planManager;
    }

    public static synchronized DownloadBl getDownloadManager() {
        if (downloadManager == null) downloadManager = new DownloadBlImpl(APP.getAppContext());
        return downloadManager;
    }

    /** Syncs the local plan data (catalog, the user's group plans) with the server. */
    public static void refreshPlanData() {
        getPlanManager();
        planManager.refresh();
    }

    /** A group plan changed on the server (e.g. members removed): the local copy follows. */
    public static void notifyPlanChanged() {
        refreshPlanData();
    }

    /** True while a download of that status is running (1). */
    public static boolean isDownloading(int status) {
        return status == DownloadBlImpl.DOWNLOADING;
    }
}
