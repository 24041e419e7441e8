package common;

import android.content.SharedPreferences;

import com.beltelix.app.lib.businesslayer.PlanEntity;
import com.beltelix.app.wedevotebible.base.APP;

public final class AppConstants {
    private AppConstants() {
    }

    /** Pref (int): 1 when the night theme is on. */
    public static final String NIGHT_THEME_KEY = "nightTheme";

    /** ShareHelper's kind for sharing the app itself. */
    public static final int SHARE_APP = 1;

    /** Records a plan the user started (preferences "app": recentPlanIds, newest first, no repeats). */
    public static void recordPlan(PlanEntity plan) {
        SharedPreferences prefs = APP.getAppContext().getSharedPreferences("app", 0);
        String ids = ("," + prefs.getString("recentPlanIds", "") + ",").replace("," + plan.getPlanId() + ",", ",");
        prefs.edit().putString("recentPlanIds", (plan.getPlanId() + ids).replaceAll(",+$", "")).apply();
    }
}
