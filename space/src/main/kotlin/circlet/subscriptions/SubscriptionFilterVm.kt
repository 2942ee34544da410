package circlet.subscriptions

import circlet.client.api.SubscriptionFilterIn
import libraries.coroutines.extra.Lifetime

/**
 * The editor of one filter of a subscription: the filter as it is to be sent, and a fresh editor
 * of the filter it started from.
 */
interface SubscriptionFilterVm {
    /**
     * What is sent to the service for this filter.
     */
    val subscription: SubscriptionFilterIn

    /**
     * The copy lives for the given lifetime, not this editor's.
     */
    fun cloneInitialState(lifetime: Lifetime): SubscriptionFilterVm
}
