package common;

import com.ralterix.lib.tools.singleton.SPSingleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.beltelix.app.lib.businesslayer.AudioEntity;
import com.beltelix.app.wedevotebible.base.APP;

/** App-wide constants and the audio listening record. */
public final class AppConstants {
    private AppConstants() {
    }

    /** Pref (int): 1 when the night theme is on. */
    public static final String NIGHT_THEME_KEY = "nightTheme";

    /** ShareHelper's kind for sharing the app itself. */
    public static final int SHARE_APP = 1;

    public static void putInt(String key, int value) {
        SPSingleton.getInstance().putInt(key, value);
    }

    public static int getInt(String key, int defValue) {
        return SPSingleton.getInstance().getInt(key, defValue);
    }

    /** After logout: forgets the signed-in session and the user's last verification time. */
    public static void clearUserData() {
        APP.getAppContext().getSharedPreferences("account", 0).edit().clear().apply();
        SPSingleton.getInstance().remove("passwordVerify");
        UserAccountManager.updateAccount(true);
    }

    /** Where an audio was started from. */
    public static final int PLAY_FROM_DEFAULT = 0;
    public static final int PLAY_FROM_SKIP = -1;
    public static final int PLAY_FROM_READING_PLAN = 2;

    private static long playStartedAt = -1;

    private static SharedPreferences history() {
        return APP.getAppContext().getSharedPreferences("audio_history", Context.MODE_PRIVATE);
    }

    /** Notes the audio now playing, where it was started from, and when. */
    public static synchronized void recordPlay(AudioEntity audio, int playFrom) {
        recordPause();
        history().edit().putLong("audioId", audio.getAudioId()).putInt("playFrom", playFrom).apply();
        playStartedAt = SystemClock.elapsedRealtime();
    }

    /** Adds the time listened since the last recordPlay to the audio's total. */
    public static synchronized void recordPause() {
        if (playStartedAt < 0) {
            return;
        }
        SharedPreferences h = history();
        String key = "listenedMs_" + h.getLong("audioId", 0);
        h.edit().putLong(key, h.getLong(key, 0) + SystemClock.elapsedRealtime() - playStartedAt).apply();
        playStartedAt = -1;
    }

    public static synchronized void recordStop() {
        recordPause();
    }
}
