/*
 * Holds one tracker record for kotlinx serialization, with a deletion flag, operation and update
 * timestamps, and a sync key.
 */
package com.beltelix.app.wedevotebible.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any of them; trackerType
 * starts at 1, others at zero or empty.
 */
@Serializable
data class BibleTrackerEntity(
    var dataId: Long = 0,
    var trackerId: String = "",
    var trackerName: String = "",
    var resourceId: String = "",
    var displayOrder: Long = 0,
    var trackerType: Int = 1,
    // 是否删除
    var deleted: Int = 0,
    var operationTime: Long = 0, // 操作时间
    var lastUpdateTime: Long = 0, // 数据最近更新的时间
    var syncKey: Long = 0,
)
