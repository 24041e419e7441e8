/*
 * Exposes a module-internal property reference to BibleTracker's isNeedSync, callable on any
 * instance.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerIsNeedSyncField = BibleTracker::isNeedSync
