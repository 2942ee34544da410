package circlet.m2.extensions

import circlet.client.api.ChatMessageReactionSubscriptionFilterIn
import circlet.client.api.SubscriptionFilterIn
import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.subscriptions.SubscriptionFilterVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The editor of a subscription's reaction filter: the emojis whose reactions are followed (none: any).
 */
class EmojiReactionFilterVm(
    val lifetime: Lifetime,
    val client: KCircletClient,
    private val initial: ChatMessageReactionSubscriptionFilter
) : SubscriptionFilterVm {
    /**
     * An empty list follows every reaction; edits leave initial untouched.
     */
    val emojis: MutableProperty<List<String>> = mutableProperty(initial.emojis)

    /**
     * Built afresh on each read from the current emojis.
     */
    override val subscription: SubscriptionFilterIn
        get() = ChatMessageReactionSubscriptionFilterIn(emojis.value)

    /**
     * Starts from the initial filter, dropping edits, and lives in the given lifetime.
     */
    override fun cloneInitialState(lifetime: Lifetime): SubscriptionFilterVm =
        EmojiReactionFilterVm(lifetime, client, initial)
}
