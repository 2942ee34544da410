package circlet.m2.channel

import circlet.platform.api.KDateTime

/**
 * A state of a channel's message list: the messages loaded, whether there are more before or after
 * them, whether the arena's ([ready]) and the server's ([serverReady]) messages are in, the message
 * highlighted, the first message past the plan's history limit, where to scroll and which inline
 * thread is open. A page loaded by a list initializer also tells the first unread message, whether it
 * reaches the channel's latest message ([tailReached]), whether the server sent only part of the page
 * ([isPartial]), whether its first items sit flush with the top of the list, and the times of its
 * first and last messages.
 */
data class M2MessageList(
    val values: List<ChannelItemModel> = emptyList(),
    val hasPrev: Boolean = true,
    val hasNext: Boolean = true,
    val ready: Boolean = false,
    val serverReady: Boolean = false,
    val highlightedMessageId: String? = null,
    val firstAfterLimitMessage: ChannelItemModel? = null,
    val scrollRequest: ChatMessagesScrollRequest? = null,
    val inlineThread: String? = null,
    val firstUnreadMessageId: String? = null,
    val tailReached: Boolean = false,
    val isPartial: Boolean = false,
    val areFirstItemsFlush: Boolean = false,
    val firstMessageTime: KDateTime? = null,
    val lastMessageTime: KDateTime? = null
) {
    /**
     * The list of [messages] (stored ones, in any order) from the oldest on.
     */
    constructor(messages: Collection<ChannelItemModel>) : this(values = messages.sortedBy { it.created })

    /**
     * A page loaded around a message (the first one on a date...): [hasState] when it is loaded. Its
     * callers name every argument; the scroll request comes first so that no positional call of the
     * primary constructor matches this one.
     */
    constructor(
        scroll: ChatMessagesScrollRequest?,
        values: List<ChannelItemModel>,
        hasOlder: Boolean = true,
        hasNewer: Boolean = true,
        hasState: Boolean,
        firstUnreadMessageId: String?,
        areFirstItemsFlush: Boolean = false,
        firstAfterLimitMessage: ChannelItemModel? = null,
        upVisibleIndex: KDateTime? = null,
        downVisibleIndex: KDateTime? = null
    ) : this(
        values = values,
        hasPrev = hasOlder,
        hasNext = hasNewer,
        ready = hasState,
        firstAfterLimitMessage = firstAfterLimitMessage,
        scrollRequest = scroll,
        firstUnreadMessageId = firstUnreadMessageId,
        areFirstItemsFlush = areFirstItemsFlush,
        firstMessageTime = upVisibleIndex,
        lastMessageTime = downVisibleIndex
    )

    /**
     * A loaded page of a channel's latest messages; the times are those of its first and last messages the
     * server confirmed.
     */
    constructor(
        scrollRequest: ChatMessagesScrollRequest?,
        messages: List<ChannelItemModel>,
        hasPrev: Boolean,
        hasNext: Boolean,
        tailReached: Boolean,
        isPartial: Boolean = false,
        firstAfterLimitMessage: ChannelItemModel? = null,
        lastConfirmedServerMessageTimeStamp: KDateTime? = null,
        firstConfirmedServerMessageTimeStamp: KDateTime? = null
    ) : this(
        values = messages,
        hasPrev = hasPrev,
        hasNext = hasNext,
        ready = true,
        firstAfterLimitMessage = firstAfterLimitMessage,
        scrollRequest = scrollRequest,
        tailReached = tailReached,
        isPartial = isPartial,
        firstMessageTime = firstConfirmedServerMessageTimeStamp,
        lastMessageTime = lastConfirmedServerMessageTimeStamp
    )

    companion object {
        /**
         * No messages, nothing loaded.
         */
        val EMPTY = M2MessageList()
    }
}
