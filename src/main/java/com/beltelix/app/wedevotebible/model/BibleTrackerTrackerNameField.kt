/*
 * Exposes a module-internal property reference to BibleTracker's trackerName, callable on any
 * instance.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerTrackerNameField = BibleTracker::trackerName
