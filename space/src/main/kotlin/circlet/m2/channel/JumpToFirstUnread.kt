package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.m2.contacts2.subscribed
import circlet.platform.api.millis

/**
 * Shows the first message of [list] newer than the time its channel was read up to; a channel read to its end, or
 * never read, shows its latest messages.
 */
suspend fun jumpToFirstUnread(list: M2MessageListVm) {
    val contact = list.contact.value
    val readTime = contact.readTime?.millis
    if (readTime == null || contact.unreadStatus?.unread != true) {
        list.jumpToLatest()
        return
    }
    list.jumpTo(
        messagePredicate = { it.isUnreadAfter(readTime) },
        messageRangePosition = MessagesRangePosition.FirstUnread(readTime, contact.subscribed)
    )
}
