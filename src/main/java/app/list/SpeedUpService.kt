/*
 * Keeps one connection state for the speed-up server whose key is stored under speed_up_server,
 * and tells a single listener of every change. refresh reads the key, sets CONNECTING and hands
 * the connect call to a one-thread worker. The worker applies its result under the object's lock
 * only if no later refresh chose another key. Attaching a listener while IDLE starts the first
 * refresh.
 */
package app.list

import com.ralterix.lib.tools.singleton.SPSingleton
import server.SpeedUpServer
import java.util.concurrent.Executors

interface SpeedUpListener {
    fun onStateChanged()
}

enum class SpeedUpState { IDLE, CONNECTING, CONNECTED, FAILED }

/** Connects to the selected speed-up server (pref speed_up_server) and reports the connection state. */
object SpeedUpService {
    private val worker = Executors.newSingleThreadExecutor()
    private var listener: SpeedUpListener? = null
    /**
     * Key of the latest refresh; it is read and written only under the object's lock, which the
     * worker's block shares with refresh.
     */
    private var connectingKey: String? = null

    @Volatile
    var currentState = SpeedUpState.IDLE
        private set

    /** A listener coming while nothing is connected yet starts the connection to the selected server. */
    fun setListener(listener: SpeedUpListener?) {
        this.listener = listener
        if (listener != null && currentState == SpeedUpState.IDLE) refresh()
    }

    /** A key is 8 to 64 letters, digits, '-' or '_'. */
    fun isValid(key: String): Boolean = key.length in 8..64 && key.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '-' || it == '_' }

    /** Reconnects to the selected server: CONNECTING, then CONNECTED or FAILED; IDLE when none is selected. */
    @Synchronized
    fun refresh() {
        val key = SPSingleton.getInstance().getString("speed_up_server")
        connectingKey = key
        if (key.isNullOrEmpty()) {
            update(SpeedUpState.IDLE)
            return
        }
        update(SpeedUpState.CONNECTING)
        worker.execute {
            val connected = SpeedUpServer.connect(key)
            synchronized(this) {
                // A stale result is dropped: if a refresh switched from key A to key B before A
                // answered, A's outcome is ignored. Here the listener runs on the worker thread.
                if (key == connectingKey) update(if (connected) SpeedUpState.CONNECTED else SpeedUpState.FAILED)
            }
        }
    }

    private fun update(state: SpeedUpState) {
        currentState = state
        listener?.onStateChanged()
    }
}
