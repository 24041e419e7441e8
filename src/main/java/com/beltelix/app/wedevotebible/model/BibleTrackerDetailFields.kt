/*
 * Field-name strings for tracker detail records; the first six and syncKey spell
 * BibleTrackerDetailEntity's property names exactly.
 */
package com.beltelix.app.wedevotebible.model

object BibleTrackerDetailFields {

    const val DATA_ID = "dataId"
    const val TRACKER_DATA_ID = "trackerDataId"
    const val TRACKER_ID = "trackerId"
    const val BOOK_USFM = "bookUsfm"
    const val CHAPTER_NUMBER = "chapterNumber"
    const val COMPLETED = "completed"

    /**
     * Neither of these names a property of BibleTrackerDetailEntity.
     */
    const val IS_NEED_SYNC = "isNeedSync"
    const val SYNC_KEY = "syncKey"
    const val LAST_UPDATE_TIME = "lastUpdateTime"
}
