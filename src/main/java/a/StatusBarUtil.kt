/*
 * Switches an Activity's window between full-screen immersive mode and visible system bars.
 * enterImmersive adds the full-screen window flag and then the immersive UI flags, and
 * exitImmersive clears both.
 */
package a

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager

/** The status and navigation bars through the window's system UI flags. */
object StatusBarUtil {
    /**
     * Sticky immersive lets a swipe show the bars for a moment without leaving the mode.
     */
    private const val IMMERSIVE = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    fun getStatusBarHeight(context: Context): Int {
        // The height comes from the platform's own dimen, looked up by name. It is 0 when the
        // dimen is not found.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun enterImmersive(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        hideSystemBars(activity)
    }

    fun exitImmersive(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Setting VISIBLE replaces every earlier UI flag, not only the immersive ones.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    fun hideSystemBars(activity: Activity) {
        // This overwrites the whole flag set, so light-bar flags set earlier are dropped.
        activity.window.decorView.systemUiVisibility = IMMERSIVE
    }

    fun showSystemBars(activity: Activity, color: Int, lightStatus: Boolean, lightNavigation: Boolean) {
        var flags = View.SYSTEM_UI_FLAG_VISIBLE
        // Only the light status bar flag is added on top of VISIBLE, and the result replaces the
        // old flags.
        if (lightStatus) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        activity.window.decorView.systemUiVisibility = flags
    }
}
