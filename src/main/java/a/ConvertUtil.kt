/*
 * Converts dp to pixels with the system display density, and turns objects into JSON with Gson.
 */
package a

import android.content.res.Resources
import com.google.gson.Gson

object ConvertUtil {
    /**
     * Adds 0.5 before truncating, so the value rounds: 10 dp at density 2.75 gives 27.5 + 0.5,
     * which is 28 px.
     */
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    fun toJson(value: Any): String = Gson().toJson(value)
}
