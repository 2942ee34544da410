package circlet.m2.channel

/**
 * A state of a channel's message list: the messages loaded, whether there are more before or after
 * them, whether the arena's ([ready]) and the server's ([serverReady]) messages are in, the message
 * highlighted, the first message past the plan's history limit, where to scroll and which inline
 * thread is open.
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
    val inlineThread: String? = null
)
