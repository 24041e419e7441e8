package com.beltelix.app.wedevotebible.model

/**
 * Values mirror the stored BibleTracker's property names, so renaming a property there means
 * updating its constant here.
 */
object BibleTrackerFields {
    const val DATA_ID = "dataId"
    const val TRACKER_ID = "trackerId"
    const val TRACKER_NAME = "trackerName"
    const val RESOURCE_ID = "resourceId"
    const val DISPLAY_ORDER = "displayOrder"
    const val TRACKER_TYPE = "trackerType"
    const val DELETED = "deleted"
    const val LAST_UPDATE_TIME = "lastUpdateTime"
    const val IS_NEED_SYNC = "isNeedSync"
    const val SYNC_KEY = "syncKey"
}
