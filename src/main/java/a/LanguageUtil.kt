/*
 * Chooses the caption language from the device's default locale.
 */
package a

import com.beltelix.app.lib.businesslayer.VideoLyricLanguage
import java.util.Locale

object LanguageUtil {
    /** The caption language that fits the device language: a VideoLyricLanguage name. */
    fun getLanguageCode(): String {
        val locale = Locale.getDefault()
        if (locale.language != "zh") return VideoLyricLanguage.EN.name
        // Traditional script comes from a Hant script tag or a TW, HK or MO country. So zh-TW
        // gives ZH_HANT, zh-CN gives ZH_HANS, and a non-Chinese locale such as ja gives EN.
        val traditional = locale.script == "Hant" || locale.country in listOf("TW", "HK", "MO")
        return if (traditional) VideoLyricLanguage.ZH_HANT.name else VideoLyricLanguage.ZH_HANS.name
    }
}
