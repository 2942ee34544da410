package circlet.m2.channel

/**
 * A batch of stored messages in ascending order. [firstAfterLimitMessage] is the newest message older than the
 * plan's history limit when the batch reaches it; [hasPrev] tells whether older stored messages exist (null when
 * unknown).
 */
class ChatMessagePersistenceResponse(
    val messages: List<ChannelItemModel>,
    val firstAfterLimitMessage: ChannelItemModel?,
    val hasPrev: Boolean?,
)
