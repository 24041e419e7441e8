/*
 * Exposes a module-internal property reference to BibleTracker's displayOrder, callable on any
 * instance.
 */
package com.beltelix.app.wedevotebible.model

internal val BibleTrackerDisplayOrderField = BibleTracker::displayOrder
