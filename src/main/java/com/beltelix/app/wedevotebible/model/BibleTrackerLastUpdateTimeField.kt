/*
 * Exposes a module-internal property reference to BibleTracker's lastUpdateTime, callable on any
 * instance.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerLastUpdateTimeField = BibleTracker::lastUpdateTime
