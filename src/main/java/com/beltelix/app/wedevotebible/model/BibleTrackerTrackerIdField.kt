/*
 * Exposes a module-internal property reference to BibleTracker's trackerId, callable on any
 * instance.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerTrackerIdField = BibleTracker::trackerId
