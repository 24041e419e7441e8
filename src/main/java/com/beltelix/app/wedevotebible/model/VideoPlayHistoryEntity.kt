package com.beltelix.app.wedevotebible.model

import com.beltelix.app.lib.businesslayer.VideoEntity

/** The video last played and where it stopped, in milliseconds. */
data class VideoPlayHistoryEntity(val videoEntity: VideoEntity, val playProgress: Int)
