/*
 * Serializable record of one book's tracking state: its names, canon, progress value and tracker
 * data id, with its chapter entries kept in chapterList.
 */
package com.beltelix.app.wedevotebible.model

import com.beltelix.app.wedevotebible.constants.BibleCanon
import kotlinx.serialization.Serializable

@Serializable
class BibleTrackerBook (
    var bookUsfm: String = "",
    var bookHuman: String = "",
    var bookAbbr: String = "",
    var canon: BibleCanon = BibleCanon.OldTestament,
    var progress: Double = 0.0,
    var trackerDataId: Long = 0L,
    var chapterList: List<BibleTrackerChapter> = emptyList()
)
