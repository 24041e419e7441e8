/*
 * Mutable, serializable record of translation, book, chapter, verse and content text.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so every constructor argument is optional.
 */
@Serializable
data class SearchItem (
    var translation: String = "",
    var book: String = "",
    var chapter: String = "",
    var chapterUsfm: String = "",
    var verse: String = "",
    var content: String = ""
)
