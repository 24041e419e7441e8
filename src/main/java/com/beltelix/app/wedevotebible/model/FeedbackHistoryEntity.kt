package com.beltelix.app.wedevotebible.model

/** One message of the feedback conversation: the user's own (fromUser) or a reply; time in seconds. */
class FeedbackHistoryEntity(val id: Long = 0, val fromUser: Boolean, val time: Long, val content: String)
