package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.common.m2.MessagePosition
import circlet.common.m2.getRange

/**
 * Opens a message list around the message [messageId] (a link to it), scrolling to it and highlighting it, unless
 * [withoutHighlight] (the first message of a filtered list, which is scrolled to only).
 */
class MessageLinkAnchor(
    val messageId: String,
    val withoutHighlight: Boolean = false
) : M2MessageListInitializer {

    /**
     * The arena's and the server's answers share one request, so the list scrolls once.
     */
    private val scrollRequest: ChatMessagesScrollRequest = ChatMessagesScrollRequest.FocusMessage(messageId)

    private fun M2MessageList.atMessage(): M2MessageList {
        val found = values.any { it.id == messageId }
        return copy(
            scrollRequest = if (found) scrollRequest else null,
            highlightedMessageId = if (found && !withoutHighlight) messageId else null
        )
    }

    override suspend fun initFromArena(
        limit: Int,
        contact: ChatContactRecord,
        provider: M2MessageListWithPersistence
    ): M2MessageList? {
        val message = provider.messages[messageId] ?: return M2MessageList.EMPTY
        val persistence = provider.persistence
        return if (persistence == null) {
            val messages = M2MessageList(provider.messages.values).values
            val atIndex = messages.indexOfFirst { it.id == messageId }
            val messagesToShow = getRange(messages, atIndex, MessagePosition.Middle, limit)
            M2MessageList(
                values = messagesToShow,
                hasOlder = messagesToShow.firstOrNull() != messages.firstOrNull(),
                hasNewer = messagesToShow.lastOrNull() != messages.lastOrNull(),
                hasState = true,
                firstUnreadMessageId = null,
                scroll = null
            ).atMessage()
        } else {
            val around = persistence.range(message.getSortingKey(), limit) ?: return M2MessageList.EMPTY
            M2MessageList(
                values = around.messages,
                hasOlder = around.hasPrev ?: true,
                hasState = true,
                firstUnreadMessageId = null,
                firstAfterLimitMessage = around.firstAfterLimitMessage,
                scroll = null
            ).atMessage()
        }
    }

    override suspend fun initFromServer(
        channelId: String,
        provider: M2MessageListProvider,
        limit: Int,
        messages: ChatMessagesContainer
    ): M2MessageList? {
        val r = provider.range(channelId, MessagesRangePosition.MessageLink(messageId), limit)
        val messagesServer = r.messages.resolveModel(messages)
        return M2MessageList(
            values = messagesServer,
            hasNewer = r.hasNewerMessages ?: true,
            hasOlder = r.hasOlderMessages ?: true,
            hasState = true,
            firstUnreadMessageId = null,
            firstAfterLimitMessage = r.firstAfterLimitMessage?.resolveModel(messages),
            scroll = null,
            upVisibleIndex = messagesServer.firstOrNull()?.created,
            downVisibleIndex = messagesServer.lastOrNull()?.created
        ).atMessage()
    }
}
