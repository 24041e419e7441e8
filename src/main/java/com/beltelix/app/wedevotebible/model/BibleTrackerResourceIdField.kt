/*
 * Exposes a module-internal property reference to BibleTracker's resourceId, callable on any
 * instance.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerResourceIdField = BibleTracker::resourceId
