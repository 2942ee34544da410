package circlet.app.presence.impl

/** The presence of [user] is to be tracked. */
data class AddSubscriptionAction(val user: String) : SubscriptionAction
