/*
 * Exposes a module-internal property reference to BibleTracker's syncKey, callable on any
 * instance.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerSyncKeyField = BibleTracker::syncKey
