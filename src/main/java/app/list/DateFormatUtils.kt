/*
 * Formats epoch milliseconds as a local date, or as a date and time.
 */
package app.list

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtils {
    /**
     * A new formatter is made on each call, so calls from different threads share no formatter.
     */
    fun format(ms: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(ms))

    fun formatDateTime(ms: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(ms))
}
