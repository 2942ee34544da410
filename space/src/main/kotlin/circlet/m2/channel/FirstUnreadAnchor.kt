package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.common.m2.MessagePosition
import circlet.common.m2.getRange

/**
 * Whether this message counts as unread in a channel read up to [readTime] (in millis): a sent message newer than it.
 */
internal fun ChannelItemModel.isUnreadAfter(readTime: Long): Boolean = !isTemporary && time > readTime

/**
 * Opens a message list at the first message newer than the time the channel was read up to ([readTime], in millis),
 * marking it as the first unread one and scrolling to it; with nothing unread among the messages, at the bottom. A
 * channel never read opens at its latest messages. [subscribed] tells the service whether the member follows the
 * channel (only then is its read time kept).
 */
class FirstUnreadAnchor(
    val readTime: Long?,
    val subscribed: Boolean
) : M2MessageListInitializer {

    private val latest = LatestMessagesProvider()

    /**
     * The arena's and the server's answers share the request for the same message, so the list scrolls once.
     */
    private val messageIdToScrollRequest: MutableMap<String, ChatMessagesScrollRequest> = mutableMapOf()

    private val bottomScrollRequests: PairedScrollRequest = createPairedScrollRequests {
        ChatMessagesScrollRequest.ScrollToBottom()
    }

    private fun firstUnread(messages: List<ChannelItemModel>, readTime: Long): ChannelItemModel? =
        messages.firstOrNull { it.isUnreadAfter(readTime) }

    private fun scrollRequest(firstUnread: ChannelItemModel?, bottom: ChatMessagesScrollRequest): ChatMessagesScrollRequest =
        firstUnread?.let { messageIdToScrollRequest.getOrPut(it.id) { ChatMessagesScrollRequest.FocusMessage(it.id) } }
            ?: bottom

    override suspend fun initFromArena(
        limit: Int,
        contact: ChatContactRecord,
        provider: M2MessageListWithPersistence
    ): M2MessageList? {
        val readTime = readTime ?: return latest.initFromArena(limit, contact, provider)
        val persistence = provider.persistence
        return if (persistence == null) {
            val messages = M2MessageList(provider.messages.values).values
            val atIndex = messages.indexOfFirst { it.isUnreadAfter(readTime) }
            // With nothing unread, the latest messages are shown.
            val messagesToShow = if (atIndex >= 0) getRange(messages, atIndex, MessagePosition.Middle, limit) else messages.takeLast(limit)
            val unread = messages.getOrNull(atIndex)
            M2MessageList(
                values = messagesToShow,
                hasOlder = messagesToShow.firstOrNull() != messages.firstOrNull(),
                hasNewer = messagesToShow.lastOrNull() != messages.lastOrNull(),
                hasState = true,
                firstUnreadMessageId = unread?.id,
                scroll = scrollRequest(unread, bottomScrollRequests.arenaScrollRequest)
            )
        } else {
            val atReadTime = persistence.range(readTime, limit)
            if (atReadTime == null) {
                M2MessageList.EMPTY
            } else {
                val unread = firstUnread(atReadTime.messages, readTime)
                M2MessageList(
                    values = atReadTime.messages,
                    hasOlder = atReadTime.hasPrev ?: true,
                    hasState = true,
                    firstUnreadMessageId = unread?.id,
                    firstAfterLimitMessage = atReadTime.firstAfterLimitMessage,
                    scroll = scrollRequest(unread, bottomScrollRequests.arenaScrollRequest)
                )
            }
        }
    }

    override suspend fun initFromServer(
        channelId: String,
        provider: M2MessageListProvider,
        limit: Int,
        messages: ChatMessagesContainer
    ): M2MessageList? {
        val readTime = readTime ?: return latest.initFromServer(channelId, provider, limit, messages)
        val r = provider.range(channelId, MessagesRangePosition.FirstUnread(readTime, subscribed), limit)
        val messagesServer = r.messages.resolveModel(messages)
        val unread = firstUnread(messagesServer, readTime)
        return M2MessageList(
            values = messagesServer,
            // Without the server's answer: newer messages are assumed unless the page holds nothing unread
            // (it then ends with the latest ones).
            hasNewer = r.hasNewerMessages ?: (unread != null),
            hasOlder = r.hasOlderMessages ?: true,
            hasState = true,
            firstUnreadMessageId = unread?.id,
            firstAfterLimitMessage = r.firstAfterLimitMessage?.resolveModel(messages),
            scroll = scrollRequest(unread, bottomScrollRequests.serverScrollRequest),
            upVisibleIndex = messagesServer.firstOrNull()?.created,
            downVisibleIndex = messagesServer.lastOrNull()?.created
        )
    }
}
