package circlet.subscriptions

/**
 * The authorization of a subscription's application in the context the subscription needs, and
 * whether rights it needs are still to be asked for.
 */
class SubscriptionContextWithStatus(
    val context: ContextWithStatus,
    val needRequestMoreRights: Boolean
)
