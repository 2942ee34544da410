/*
 * Loads a page of channel history, first from local message persistence and otherwise from the
 * remote provider. Local storage is used only when the provider enables it and a persistence
 * object is supplied; its result must also fill at least half the page. Both load and range query
 * persistence by sorting key or timestamp and turn persisted messages into refs through the client
 * arena. Each result is wrapped with a flag for its source and, where known, whether more pages
 * exist.
 */
package circlet.m2.channel

import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.platform.api.KDateTime
import circlet.platform.api.getMillis
import circlet.platform.api.toDateTimeAtStartOfDay
import circlet.platform.client.ClientArenaManager
import runtime.reactive.ObservableMap

class M2MessageListWithPersistence(
    persistence: ChatMessagePersistence?,
    private val provider: M2MessageListProvider,
    val messages: ObservableMap<String, ChannelItemModel>
) {
    /**
     * Null when the provider disables persistence; otherwise the filter gets a predicate testing
     * whether an item's id is a key in messages.
     */
    val persistence = if (!provider.useMessagePersistence) null else persistence?.let {
        ChatMessagePersistenceWithFilter(persistence, { messages.containsKey(it.id) })
    }

    private val ChatMessagePersistenceWithFilter.arena: ClientArenaManager
        get() = persistence.workspace.client.arena

    /**
     * A null hasPrev or hasNext means the source gave no answer for that direction.
     */
    class ChatHistoryRangeWrapper(
        val range: ChatHistoryRange,
        val fromPersistence: Boolean,
        val hasPrev: Boolean?,
        val hasNext: Boolean?
    )

    suspend fun load(
        channel: String,
        from: KDateTime?,
        limit: Int,
        direction: LoadDirection,
        messages: ChatMessagesContainer
    ): ChatHistoryRangeWrapper {
        when {
            persistence != null -> {
                val message = when (direction) {
                    // A null from passes a null key; otherwise the key carries only the timestamp
                    // in millis, with false and an empty id.
                    LoadDirection.Next -> persistence.loadNext(from?.let { ChatMessageSortingKey(it.getMillis(), false, "") }, limit)
                    LoadDirection.Prev -> persistence.loadPrev(from?.let { ChatMessageSortingKey(it.getMillis(), false, "") }, limit)
                }
                // persisted messages are used only when they fill at least half of the requested page
                if (message != null && message.messages.size >= limit/2) {
                    // With limit 30, at least 15 persisted messages are needed; with limit 1,
                    // limit/2 is 0, so any non-null result is accepted.
                    val range = ChatHistoryRange(
                        message.messages.map { it.toRef(persistence.arena) },
                        message.firstAfterLimitMessage?.toRef(persistence.arena),
                        message.hasPrev,
                        null
                    )
                    // Persisted pages never report hasNext, so it stays null.
                    return ChatHistoryRangeWrapper(range, true, message.hasPrev, null)
                }
            }
        }
        val result = provider.load(channel, from, limit, direction)
        /**
         * A full page (50 of limit 50) means more may exist in the load direction, and 49 means
         * none; the other direction stays null.
         */
        val prev = if (direction == LoadDirection.Prev) (result.messages.size >= limit) else null
        val next = if (direction == LoadDirection.Next) (result.messages.size >= limit) else null
        return ChatHistoryRangeWrapper(result, false, prev, next)
    }

    suspend fun range(
        channel: String,
        position: MessagesRangePosition,
        limit: Int,
        messages: ChatMessagesContainer
    ): ChatHistoryRangeWrapper {
        when {
            persistence != null -> {
                val message =  when (position) {
                    is MessagesRangePosition.MessageLink -> {
                        // Needs the linked message to be in the container already; if it is not,
                        // the provider is queried instead.
                        messages.view[position.id]?.let {
                            persistence.range(it.getSortingKey(), limit)
                        }
                    }
                    is MessagesRangePosition.FirstOnDate -> {
                        persistence.range(position.date.toDateTimeAtStartOfDay().getMillis(), limit)
                    }
                    is MessagesRangePosition.FirstUnread -> if (position.subscribed == true) {
                        persistence.range(position.readTime, limit)
                    } else null
                }
                // Same half-page threshold as in load.
                if (message != null && message.messages.size >= limit/2) {
                    val range = ChatHistoryRange(
                        message.messages.map { it.toRef(persistence.arena) },
                        message.firstAfterLimitMessage?.toRef(persistence.arena),
                        message.hasPrev,
                        null
                    )
                    return ChatHistoryRangeWrapper(range, true, message.hasPrev, null)
                }
            }
        }
        val result = provider.range(channel, position, limit)
        // Provider ranges carry no prev or next flags here.
        return ChatHistoryRangeWrapper(result, false, null, null)
    }
}
