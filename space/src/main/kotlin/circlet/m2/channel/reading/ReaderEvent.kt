package circlet.m2.channel.reading

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.platform.api.KotlinXDateTime

/**
 * What happened to a channel that its reading strategy acts on.
 */
sealed class ReaderEvent

/**
 * The messages up to [lastMessageTime] were seen; [firstMessageTime] is the oldest seen one, when known.
 */
data class Read(
    val lastMessageTime: KotlinXDateTime,
    val firstMessageTime: KotlinXDateTime?
) : ReaderEvent()

/**
 * The channel's message list changed (loaded, jumped, filtered); a strategy that reads by position looks again.
 */
data object MessageListChanged : ReaderEvent()

/**
 * The channel's contact was loaded again; its read time is the one the service keeps.
 */
data class Reload(val contact: ChatContactRecord) : ReaderEvent()

/**
 * The member marked [message] as unread; [action] tells the service once the strategy has moved its read
 * time back to the message.
 */
class MarkedAsUnread(val message: ChannelItemModel, val action: suspend () -> Unit) : ReaderEvent()
