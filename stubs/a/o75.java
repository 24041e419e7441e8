/*
 * Stand-in for the immersive system-bar library (ImmersionBar, here under its shrunk names a.o75 and
 * a.g80): r0(activity) starts a bar setting, J(hide) chooses which bars to hide or show, K() applies
 * it. The other setters (u, d, l0, o0, e) tune colours and padding, which the stand-in keeps but does
 * not draw.
 */
package a;

import android.app.Activity;
import android.view.View;

public final class o75 {
    private final Activity activity;
    private g80 barHide = g80.FLAG_SHOW_BAR;

    private o75(Activity activity) {
        this.activity = activity;
    }

    public static o75 r0(Activity activity) {
        return new o75(activity);
    }

    public o75 J(g80 barHide) {
        this.barHide = barHide;
        return this;
    }

    public o75 u(boolean value) {
        return this;
    }

    public o75 d(boolean value) {
        return this;
    }

    public o75 l0(boolean value) {
        return this;
    }

    public o75 o0() {
        return this;
    }

    public o75 e(boolean value) {
        return this;
    }

    public void K() {
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (barHide == g80.FLAG_HIDE_BAR) flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (barHide == g80.FLAG_HIDE_NAVIGATION_BAR) flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (barHide == g80.FLAG_SHOW_BAR) flags = View.SYSTEM_UI_FLAG_VISIBLE;
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
