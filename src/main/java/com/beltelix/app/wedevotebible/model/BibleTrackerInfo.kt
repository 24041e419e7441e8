/*
 * Pairs a tracker entity with mutable overall, ot and nt progress values starting at 0.0, plus two
 * book lists that start empty.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

@Serializable
class BibleTrackerInfo(var tracker: BibleTrackerEntity, var progress: Double = 0.0, var otProgress: Double = 0.0, var ntProgress: Double = 0.0, var otBookList: List<BibleTrackerBook> = listOf(), var ntBookList: List<BibleTrackerBook> = listOf())
