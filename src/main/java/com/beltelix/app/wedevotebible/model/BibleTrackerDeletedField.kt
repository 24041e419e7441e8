/*
 * Exposes a module-internal property reference to BibleTracker's deleted, callable on any
 * instance.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerDeletedField = BibleTracker::deleted
