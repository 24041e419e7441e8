/*
 * Parses a video's caption text into timed lines and picks the line for a playback position.
 * loadCaptions must run first. Until it has found captions, updateCaption does nothing.
 */
package a

import com.beltelix.app.lib.businesslayer.VideoEntity
import com.beltelix.app.lib.businesslayer.VideoLyricLanguage
import common.AppServices

/** A video's captions in one language, each shown from its start time until the next. */
class CaptionHelper {
    /**
     * Each pair is a start time in milliseconds and the caption text, kept in the order the lines
     * arrive.
     */
    private var captions: List<Pair<Long, String>> = emptyList()

    /** Loads the captions of the language (a VideoLyricLanguage name); done(true) when there are any. */
    fun loadCaptions(language: String, entity: VideoEntity, done: (Boolean) -> Unit) {
        // An unknown language name falls back to NONE rather than throwing.
        val lang = VideoLyricLanguage.values().firstOrNull { it.name == language } ?: VideoLyricLanguage.NONE
        // Each line reads start|text, so 5000|Hello gives (5000, Hello). Only the first bar
        // splits, and lines without a bar are dropped.
        captions = AppServices.videoBl().getVideoLyric(entity.videoId, lang).lines().filter { '|' in it }
            .map { it.substringBefore('|').toLong() to it.substringAfter('|') }
        done(captions.isNotEmpty())
    }

    /** Hands over the caption at the position and the time until the next one (-1 when none follows). */
    fun updateCaption(positionMs: Int, show: (String, Long) -> Unit) {
        if (captions.isEmpty()) return
        // With captions at 0, 5000 and 9000 ms and position 6000, the 5000 caption shows and the
        // next one starts 3000 ms later. Before the first start, the text is empty.
        val current = captions.lastOrNull { it.first <= positionMs }?.second ?: ""
        val next = captions.firstOrNull { it.first > positionMs }?.first
        show(current, if (next == null) -1 else next - positionMs)
    }
}
