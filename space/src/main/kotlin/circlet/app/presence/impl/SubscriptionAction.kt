package circlet.app.presence.impl

/**
 * A change of the users whose presence is tracked.
 */
interface SubscriptionAction
