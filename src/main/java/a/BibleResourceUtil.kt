/*
 * Shows a toast from anywhere through the application context, long or short as asked.
 */
package a

import android.widget.Toast
import com.beltelix.app.wedevotebible.base.APP

object BibleResourceUtil {
    fun showToast(text: String, long: Boolean) {
        Toast.makeText(APP.getAppContext(), text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
