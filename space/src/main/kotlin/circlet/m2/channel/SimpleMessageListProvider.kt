package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.common.m2.MessagePosition
import circlet.common.m2.getRange
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime
import circlet.platform.api.id
import circlet.platform.api.toDate
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.filter
import runtime.reactive.load
import runtime.reactive.property.map
import runtime.reactive.unsafeGetOrNull

/**
 * A message list over some of the messages of the channel [channelId], known by their ids ([messageIds], which may
 * change): they are loaded from the channel's message arena, oldest first, a page at a time, and the live view
 * shows those of them the channel's messages hold. It counts them, and loads [me]'s contact of the channel.
 */
class SimpleMessageListProvider(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    private val channelId: String,
    me: String,
    private val messageIds: Property<List<String>>
) : FilteredMessageListProvider, Lifetimed {

    override val providerKey: String get() = "simple"

    override val useMessagePersistence: Boolean get() = false

    val contactRef: LoadingProperty<Ref<ChatContactRecord>> =
        load(loadFunction = SimpleMessageListProviderContactRefClosure(channelId, me, this))

    private val total: LoadingProperty<Int> = load(messageIds, loadFunction = SimpleMessageListProviderTotalMessagesClosure())

    override val totalMessages: Property<Int?> = map(total) { it.unsafeGetOrNull() }

    override fun liveMessagesView(lifetime: Lifetime, messages: ChatMessagesContainer): ObservableMap<String, ChannelItemModel> =
        messages.view.filter(lifetime) { it.key in messageIds.value }

    /**
     * The messages of [messageIds] the arena has, oldest first.
     */
    private suspend fun messageRefs(channel: String): List<Ref<ChannelItemRecord>> {
        val refs = messageIds.value.map { Ref<ChannelItemRecord>(it, ChatArena.id(channel), client.arena) }
        client.arena.resolveRefsOrFetch(refs, true)
        return refs.mapNotNull { ref -> ref.resolveOrNull()?.let { ref to it } }
            .sortedBy { (_, record) -> record.time }
            .map { (ref, _) -> ref }
    }

    override suspend fun load(channel: String, from: KDateTime?, limit: Int, direction: LoadDirection): ChatHistoryRange {
        val refs = messageRefs(channel)
        val created = refs.map { it.resolveOrNull()!!.created }
        val page = when (direction) {
            LoadDirection.Prev -> refs.filterIndexed { i, _ -> from == null || created[i] < from }.takeLast(limit)
            LoadDirection.Next -> refs.filterIndexed { i, _ -> from == null || created[i] > from }.take(limit)
        }
        return ChatHistoryRange(
            messages = page,
            firstAfterLimitMessage = null,
            hasOlderMessages = page.firstOrNull()?.let { refs.indexOf(it) > 0 } ?: false,
            hasNewerMessages = page.lastOrNull()?.let { refs.indexOf(it) < refs.size - 1 } ?: false
        )
    }

    override suspend fun range(channel: String, position: MessagesRangePosition, limit: Int): ChatHistoryRange {
        val refs = messageRefs(channel)
        val records = refs.map { it.resolveOrNull()!! }
        val index = when (position) {
            is MessagesRangePosition.MessageLink -> records.indexOfFirst { it.id == position.id }
            is MessagesRangePosition.FirstOnDate -> records.indexOfFirst { it.created.aDateTime.toDate() >= position.date }
            is MessagesRangePosition.FirstUnread -> records.indexOfFirst { it.time > position.readTime }
        }
        val page = if (index >= 0) getRange(refs, index, MessagePosition.Middle, limit) else refs.takeLast(limit)
        return ChatHistoryRange(
            messages = page,
            firstAfterLimitMessage = null,
            hasOlderMessages = page.firstOrNull()?.let { refs.indexOf(it) > 0 } ?: false,
            hasNewerMessages = page.lastOrNull()?.let { refs.indexOf(it) < refs.size - 1 } ?: false
        )
    }
}
