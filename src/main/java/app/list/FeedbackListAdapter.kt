package app.list

/** The feedback screen's list: the feedback history adapter. */
typealias FeedbackListAdapter = FeedbackHistoryAdapter
