package circlet.client.api

/**
 * What of a channel counts for its user: every message, only the messages mentioning them, or nothing (muted).
 */
enum class NotificationFilter {
    ALL_MESSAGES,
    MENTIONS,
    MUTE
}

/**
 * True only for MUTE.
 */
val NotificationFilter.muted: Boolean get() = this == NotificationFilter.MUTE

/**
 * The channel's level: all messages notify, only mentions do (the others show on the unread counter), or none.
 */
fun NotificationFilter.toNotificationLevel(): ChatNotificationLevel = when (this) {
    NotificationFilter.ALL_MESSAGES -> ChatNotificationLevel.AllMessages
    NotificationFilter.MENTIONS -> ChatNotificationLevel.UnreadIndicator
    NotificationFilter.MUTE -> ChatNotificationLevel.Mute
}

/**
 * This is the inverse of toNotificationLevel, and the two must change together so that a round
 * trip gives back the same value.
 */
fun ChatNotificationLevel.toNotificationFilter(): NotificationFilter = when (this) {
    ChatNotificationLevel.AllMessages -> NotificationFilter.ALL_MESSAGES
    ChatNotificationLevel.UnreadIndicator -> NotificationFilter.MENTIONS
    ChatNotificationLevel.Mute -> NotificationFilter.MUTE
}
