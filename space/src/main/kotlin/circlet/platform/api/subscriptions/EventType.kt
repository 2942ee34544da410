package circlet.platform.api.subscriptions

/**
 * A type of event that a subscription or a webhook can follow; its annotation names it.
 */
interface EventType
