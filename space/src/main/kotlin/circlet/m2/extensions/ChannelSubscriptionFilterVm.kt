package circlet.m2.extensions

import circlet.client.api.ChatChannelSubscriptionFilterIn
import circlet.client.api.SubscriptionFilterIn
import circlet.client.api.subscriptions.ChatChannelSubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.subscriptions.SubscriptionFilterVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The editor of a subscription's channel filter: the id of the channel followed (null: any).
 */
class ChannelSubscriptionFilterVm(
    val lifetime: Lifetime,
    val client: KCircletClient,
    private val initial: ChatChannelSubscriptionFilter
) : SubscriptionFilterVm {
    /**
     * Edits change only this; initial stays as given.
     */
    val channel: MutableProperty<String?> = mutableProperty(initial.channel)

    /**
     * Built afresh on each read from the current channel.
     */
    override val subscription: SubscriptionFilterIn
        get() = ChatChannelSubscriptionFilterIn(channel.value)

    /**
     * Starts from the initial filter, dropping edits, and lives in the given lifetime.
     */
    override fun cloneInitialState(lifetime: Lifetime): SubscriptionFilterVm =
        ChannelSubscriptionFilterVm(lifetime, client, initial)
}
