/*
 * Converts dp to pixels by the screen density: at density 2.0, 16dp gives 32px.
 */
package common;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
