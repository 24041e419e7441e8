package common;

import com.beltelix.app.lib.businesslayer.AccountBl;
import com.beltelix.app.lib.businesslayer.AccountBlImpl;
import com.beltelix.app.lib.businesslayer.AudioBl;
import com.beltelix.app.lib.businesslayer.AudioBlImpl;
import com.beltelix.app.lib.businesslayer.DevotionsBl;
import com.beltelix.app.lib.businesslayer.DevotionsBlImpl;
import com.beltelix.app.lib.businesslayer.DownloadBl;
import com.beltelix.app.lib.businesslayer.DownloadBlImpl;
import com.beltelix.app.lib.businesslayer.SystemBl;
import com.beltelix.app.lib.businesslayer.SystemBlImpl;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.lib.businesslayer.VideoBl;
import com.beltelix.app.lib.businesslayer.VideoBlImpl;
import com.beltelix.app.wedevotebible.base.APP;

import java.util.Arrays;

/** Hands out the one object of each business-layer class. */
public final class AppServices {

    private static DownloadBl downloadBl;
    private static Object downloadContext;
    private static DevotionsBl devotionManager;
    private static AccountBl accountBl;
    private static SystemBl systemBl;
    private static AudioBl audioBl;
    private static VideoBl videoBl;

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

    public static synchronized AccountBl getAccountBl() {
        if (accountBl == null) {
            accountBl = new AccountBlImpl();
        }
        return accountBl;
    }

    public static AccountBl getAccountService() {
        return getAccountBl();
    }

    public static synchronized SystemBl getSystemBl() {
        if (systemBl == null) {
            systemBl = new SystemBlImpl();
        }
        return systemBl;
    }

    public static SystemBl getVersionService() {
        return getSystemBl();
    }

    /** The name of a UI language code (e.g. "zh-CN" → 简体中文); the code itself when unknown. */
    public static String getLanguageName(String code) {
        String[] codes = APP.getAppContext().getResources().getStringArray(R.array.ui_language_codes);
        int i = Arrays.asList(codes).indexOf(code);
        return i < 0 ? code : APP.getAppContext().getResources().getStringArray(R.array.ui_language_names)[i];
    }

    public static synchronized AudioBl getAudioBl() {
        if (audioBl == null) audioBl = new AudioBlImpl();
        return audioBl;
    }

    public static synchronized VideoBl videoBl() {
        if (videoBl == null) videoBl = new VideoBlImpl();
        return videoBl;
    }
}
