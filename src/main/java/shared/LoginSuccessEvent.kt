package shared

/** Posted on the EventBus when a login succeeded. */
class LoginSuccessEvent(val account: String)
