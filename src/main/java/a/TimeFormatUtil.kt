/*
 * Formats a duration in milliseconds for display, through the shared TimeFormatter.
 */
package a

import common.TimeFormatter

object TimeFormatUtil {
    fun formatDuration(ms: Int): String = TimeFormatter.formatTime(ms)
}
