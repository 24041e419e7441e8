/*
 * Reads whether night mode is on from the context's configuration.
 */
package a;

import android.content.Context;
import android.content.res.Configuration;

public final class ThemeUtils {

    public static boolean isNightMode(Context context) {
        // Masks uiMode down to its night bits, so the other mode bits do not affect the result.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
