package circlet.m2.channel

import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.platform.api.KDateTime
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMap

/**
 * Where a channel's message list takes its messages from: pages loaded from the service and the live map of
 * messages shown.
 */
interface M2MessageListProvider {
    /**
     * Tells lists of one channel built over different providers apart.
     */
    val providerKey: String

    /**
     * Whether the list may read and write the channel's stored messages.
     */
    val useMessagePersistence: Boolean

    fun liveMessagesView(lifetime: Lifetime, messages: ChatMessagesContainer): ObservableMap<String, ChannelItemModel>

    suspend fun load(channel: String, from: KDateTime?, limit: Int, direction: LoadDirection): ChatHistoryRange

    suspend fun range(channel: String, position: MessagesRangePosition, limit: Int): ChatHistoryRange
}
