package circlet.client.api

/**
 * What a new subscription to events is to be narrowed to.
 */
interface SubscriptionFilterIn
