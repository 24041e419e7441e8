/*
 * Serializable completion flag for one numbered chapter, linked to its book by bookUsfm and to
 * tracker data by id.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

@Serializable
class BibleTrackerChapter (
    var chapterNumber: Int = 0,
    var isCompleted: Boolean = false,
    var trackerDataId: Long = 0L,
    var bookUsfm: String = ""
)
