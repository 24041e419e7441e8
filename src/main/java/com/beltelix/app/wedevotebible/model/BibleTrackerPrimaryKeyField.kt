/*
 * Refers to BibleTracker's dataId, the same property that BibleTrackerDataIdField references.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerPrimaryKeyField = BibleTracker::dataId
