/*
 * Serializable, mutable record of one chapter's reading state in a tracker; every property has a
 * default, so it can be built with no arguments.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

@Serializable
data class BibleTrackerDetailEntity(
    var dataId: Long = 0L,
    var trackerDataId: Long = 0,
    var trackerId: String = "",
    var bookUsfm: String = "",
    var chapterNumber: Int = 1,
    var completed: Int = 1,
    var lastReadTime: Long = 0L,
    var syncKey: Long = 0L
)
