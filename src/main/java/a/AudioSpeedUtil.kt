/*
 * Maps speed-menu indices to playback rates and to the labels shown in the menu.
 */
package a

/** Playback speeds 0.75x, 1.0x, 1.25x, 1.5x and 2.0x by index; 1.0x is the default. */
object AudioSpeedUtil {
    private val speeds = floatArrayOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    fun getDefaultSpeedIndex(): Int = 1
    /**
     * Gives labels such as 0.75x and 1.0x, in the same order as the indices.
     */
    fun getAudioSpeedList(): ArrayList<String> = speeds.mapTo(ArrayList()) { "${it}x" }
    /**
     * An index out of range, such as 7 or -1, falls back to 1.0x.
     */
    fun getSpeed(index: Int): Float = speeds.getOrElse(index) { 1.0f }
}
