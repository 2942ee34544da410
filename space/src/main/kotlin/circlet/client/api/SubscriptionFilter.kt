package circlet.client.api

/**
 * What a subscription to events is narrowed to.
 */
interface SubscriptionFilter
