/*
 * Screen checks for tablet size, orientation and the display's pixel size.
 */
package a

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

object ScreenUtil {
    /**
     * Tablet means a smallest width of at least 600 dp, so the answer is the same in either
     * orientation.
     */
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
    fun isLandscape(resources: Resources): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    /**
     * Uses the system display metrics, which describe the whole display rather than one window.
     */
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
