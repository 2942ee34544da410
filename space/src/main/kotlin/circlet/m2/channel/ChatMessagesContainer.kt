package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Signal

/**
 * The messages of one channel as the client holds them: a live [view] of the channel's items by id, filled from
 * the channel's message arena once [initialize] has run, with its [persistence] on the client's storage.
 * A channel that does not exist yet has no [channelId] and stays empty until it is initialized.
 */
interface ChatMessagesContainer : Lifetimed {
    val workspace: Workspace

    /**
     * Mutable, because a channel that does not exist yet gets its id later.
     */
    var channelId: String?

    /**
     * The stored messages of the channel; null until the channel id is known.
     */
    var persistence: ChatMessagePersistence?

    /**
     * True once the view holds the arena's items and follows its changes.
     */
    val ready: MutableProperty<Boolean>

    /**
     * Keyed by message id, and empty until the arena fills it.
     */
    val view: ObservableMutableMap<String, ChannelItemModel>

    /**
     * Fires when the arena sends a tombstone record.
     */
    val tombstoneReceived: Signal<Unit>

    /**
     * Suspends until the message arena is connected; returns at once when it is not created yet.
     */
    suspend fun ensureArenaConnected()

    /**
     * Fills view from the arena of channelId; ready turns true once the view follows that arena.
     */
    suspend fun initialize(channelId: String)

    /**
     * The model of [message]: the one in the view, or a new one made from the record.
     */
    fun model(message: ChannelItemRecord): ChannelItemModel

    /**
     * Shows [item] at once, before the service confirms it.
     */
    fun applyOptimisticUpdate(item: ChannelItemModel)
}
