package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The user's notification scheme of the chats: one entry per group of chats.
 */
@ApiSerializable
class ChatNotificationSchemeDTO(
    val notificationGroupSchemes: List<ChatNotificationGroupSchemeDTO>
)
