package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The notification defaults of a group of chats: the level of its channels, the level that unmuting
 * restores (never Mute; null: none) and whether all threads are subscribed (null: no preference).
 */
@ApiSerializable
data class ChatGroupNotificationDefaults(
    val level: ChatNotificationLevel,
    val restoreLevel: ChatNotificationLevel?,
    val subscribeToAllThreads: Boolean?
)
