package circlet.app.presence.impl

/** The presence of [user] is no longer tracked. */
data class RemoveSubscriptionAction(val user: String) : SubscriptionAction
