package circlet.client.api

/**
 * The notification level of a channel: every message notifies, only the unread counter shows, or nothing does.
 */
enum class ChatNotificationLevel {
    AllMessages,
    UnreadIndicator,
    /**
     * The restoreLevel of group defaults never holds Mute, so unmuting restores another level.
     */
    Mute
}
