/*
 * Exposes a module-internal property reference to BibleTracker's trackerType, callable on any
 * instance.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerTrackerTypeField = BibleTracker::trackerType
