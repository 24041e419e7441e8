/*
 * Maps the shared network type onto the player's own enum, and estimates download speed from the
 * device's total received bytes. getNetSpeed keeps the last reading in object state, so each call
 * measures the time since the previous call.
 */
package a

import android.content.Context
import android.net.TrafficStats
import android.os.SystemClock

/** The connection as the video player sees it, and the current download speed. */
object NetworkUtil {
    enum class NetType { NET_NO, NET_WIFI, NET_MOBILE }

    private var lastBytes = -1L
    private var lastTime = 0L

    /**
     * Converts by enum name, so a name missing from NetType makes valueOf throw.
     */
    fun getNetType(): NetType = NetType.valueOf(common.NetworkUtil.networkType().name)

    fun isConnected(context: Context): Boolean = common.NetworkUtil.isNetworkAvailable(context)

    /** Bytes per second received since the last call; 0 on the first call or when unknown. */
    fun getNetSpeed(): Long {
        val bytes = TrafficStats.getTotalRxBytes()
        val now = SystemClock.elapsedRealtime()
        // For example, 500000 more bytes over 2000 ms gives 250000 B/s. If the counter went
        // backwards or no time has passed, the result is 0.
        val speed = if (lastBytes < 0 || bytes < lastBytes || now <= lastTime) 0L else (bytes - lastBytes) * 1000 / (now - lastTime)
        lastBytes = bytes
        lastTime = now
        return speed
    }

    fun formatSpeed(bytesPerSecond: Long): String =
        if (bytesPerSecond >= 1024 * 1024) String.format("%.1f MB/s", bytesPerSecond / 1048576f) else "${bytesPerSecond / 1024} KB/s"
}
