/*
 * Builds the first message list shown when a channel is opened at a given date, aiming at the
 * first message created on or after that date. initFromArena works from local data: the in-memory
 * message map when the provider has no persistence, or otherwise a persisted range looked up by
 * the day's start in millis. initFromServer asks the provider for a FirstOnDate range. Each path
 * sets the message it finds as firstUnreadMessageId and attaches a focus scroll request from
 * scrollRequest, which caches one request per message id.
 */
package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.common.m2.MessagePosition
import circlet.common.m2.getRange
import circlet.platform.api.KotlinXDate
import circlet.platform.api.getADateTime
import circlet.platform.api.getMillis
import circlet.platform.api.toDate
import circlet.platform.api.toDateTimeAtStartOfDay
import libraries.priratia.KLoggers

private val log = KLoggers.logger("app-state/M2MessageListProvider.kt")

class FirstOnDate(
    private val date: KotlinXDate
) : M2MessageListInitializer {

    // Keeps one FocusMessage request per message id, so later calls aimed at the same message
    // return the same request object; entries are never removed.
    private val messageIdToScrollRequest: MutableMap<String, ChatMessagesScrollRequest> = mutableMapOf()

    // Returns null when no message falls on or after date, so the list then has no scroll target.
    private fun scrollRequest(messages: List<ChannelItemModel>): ChatMessagesScrollRequest? {
        val message = messages.firstOrNull { it.created.getADateTime().toDate() >= date }
        return message?.let {
            messageIdToScrollRequest.getOrPut(message.id) {
                ChatMessagesScrollRequest.FocusMessage(message.id)
            }
        }
    }

    override suspend fun initFromArena(limit: Int, contact: ChatContactRecord, provider: M2MessageListWithPersistence): M2MessageList {
        val persistence = provider.persistence
        return if (persistence == null) {
            val messages = M2MessageList(provider.messages.values).values
            // Gives -1 when every message is older than date, which leads to an empty list and no
            // focus message.
            val atIndex = messages.indexOfFirst { it.created.getADateTime().toDate() >= date }
            val messagesToShow =
                if (atIndex >= 0) {
                    getRange(messages, atIndex, MessagePosition.Middle, limit)
                } else {
                    emptyList()
                }
            val atMessage = if (atIndex >= 0) messages[atIndex] else null
            M2MessageList(
                values = messagesToShow,
                hasState = true,
                firstUnreadMessageId = atMessage?.id,
                scroll = scrollRequest(messagesToShow)
            )
        } else {
            // The range is keyed by the start of the day, so it can include earlier messages from
            // that same day; the date filter below then picks the target message.
            val atDate = persistence.range(date.toDateTimeAtStartOfDay().getMillis(), limit)

            if (atDate == null) {
                log.debug { "First message after $date is not available locally" }
                M2MessageList.EMPTY
            } else {
                val atDatePosition = atDate.messages.firstOrNull { it.created.getADateTime().toDate() >= date }

                M2MessageList(
                    values = atDate.messages,
                    hasOlder = atDate.hasPrev ?: true,
                    hasState = true,
                    firstUnreadMessageId = atDatePosition?.id,
                    firstAfterLimitMessage = atDate.firstAfterLimitMessage,
                    scroll = scrollRequest(atDate.messages)
                )
            }
        }
    }

    override suspend fun initFromServer(
        channelId: String,
        provider: M2MessageListProvider,
        limit: Int,
        messages: ChatMessagesContainer
    ): M2MessageList {
        val r = provider.range(channelId, MessagesRangePosition.FirstOnDate(date), limit)
        val messagesServer = r.messages.resolveModel(messages)
        // Gives -1 if no message qualifies, and then getOrNull returns null. For the fallback
        // below with limit 50, index 20 or -1 gives hasNewer true and index 30 gives false.
        val indexAfter = messagesServer.indexOfFirst { it.created.getADateTime().toDate() >= date }
        val messageAtDate = messagesServer.getOrNull(indexAfter)
        // Without a server answer, assume newer messages exist unless the date hit lies in the first half of the page
        val hasNewer = r.hasNewerMessages ?: (indexAfter <= limit / 2)
        val hasOlder = r.hasOlderMessages ?: true
        // The visible bounds are the creation times of the first and last loaded messages, or null
        // for an empty page.
        return M2MessageList(
            values = messagesServer,
            hasNewer = hasNewer,
            hasOlder = hasOlder,
            hasState = true,
            firstUnreadMessageId = messageAtDate?.id,
            areFirstItemsFlush = true,
            firstAfterLimitMessage = r.firstAfterLimitMessage?.let { it.resolveModel(messages) },
            scroll = scrollRequest(messagesServer),
            upVisibleIndex = messagesServer.firstOrNull()?.created,
            downVisibleIndex = messagesServer.lastOrNull()?.created
        )
    }
}
