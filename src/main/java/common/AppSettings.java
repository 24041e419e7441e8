/*
 * Keeps two process-wide UI settings in static fields and applies the app's window style.
 * setupActivity is the activity-level entry point, and all it does is apply that style, a white
 * status bar.
 */
package common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Window;

public final class AppSettings {
    private AppSettings() {
    }

    /** The picture the share screen shows; null shows the default share picture. */
    public static Bitmap shareBitmap;

    /** Quotation marks of the Bible text: 0 = “…”, 1 = 「…」. */
    public static int bibleSymbolStyle;

    /** The app's window look for full-screen cards: a white status bar. */
    public static void applyWindowStyle(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
    }

    public static void setupActivity(Activity activity) {
        applyWindowStyle(activity);
    }
}
