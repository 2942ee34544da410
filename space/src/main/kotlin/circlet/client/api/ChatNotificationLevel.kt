package circlet.client.api

/**
 * The notification level of a channel.
 */
enum class ChatNotificationLevel
