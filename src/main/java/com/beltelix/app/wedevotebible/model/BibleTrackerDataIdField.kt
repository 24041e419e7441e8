/*
 * Exposes a module-internal property reference to BibleTracker's dataId, callable on any instance.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerDataIdField = BibleTracker::dataId
