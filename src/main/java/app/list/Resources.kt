/*
 * Small wrappers for colors, drawables, the theme and the network check used by the list screens.
 */
package app.list

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.beltelix.app.wedevotebible.base.APP
import com.pelnetec.R

object ColorResources {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}

object DrawableResources {
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}

/** The send button's colours on the feedback screen. */
object Colors {
    /**
     * These are getters, so each read resolves the color again through the application context.
     */
    val sendDisabled get() = ContextCompat.getColor(APP.context, R.color.feedback_send_disabled)
    val sendEnabled get() = ContextCompat.getColor(APP.context, R.color.feedback_send_enabled)
}

object ThemeUtil {
    /**
     * Delegates to the shared night-theme check in common.
     */
    fun isNightMode(): Boolean = common.ThemeUtil.isNightTheme()

    /**
     * Anything that is not night mode counts as light.
     */
    fun isLightTheme(): Boolean = !isNightMode()
}

object NetworkUtil {
    /**
     * Delegates to the shared network check in common.
     */
    fun isNetworkAvailable(context: Context): Boolean = common.NetworkUtil.isNetworkAvailable(context)
}
