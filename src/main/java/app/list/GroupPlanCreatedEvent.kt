package app.list

/** Posted once a group plan has been created. */
class GroupPlanCreatedEvent
