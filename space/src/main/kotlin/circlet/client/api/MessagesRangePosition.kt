package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

/**
 * The position in a channel's history that a range of messages is taken around: a linked message, the first
 * message of a day, or the first unread message after the member's read time.
 */
@ApiSerializable
sealed class MessagesRangePosition {
    /**
     * The range is taken around the message with this id.
     */
    data class MessageLink(val id: String) : MessagesRangePosition()

    /**
     * The first message on this date anchors the range; days without messages may leave it empty.
     */
    data class FirstOnDate(val date: KotlinXDate) : MessagesRangePosition()

    /**
     * [readTime] is in milliseconds; [subscribed] tells whether the member follows the channel (null: unknown).
     */
    data class FirstUnread(val readTime: Long, val subscribed: Boolean?) : MessagesRangePosition()
}
