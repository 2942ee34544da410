package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The user's notification scheme of the chats.
 */
@ApiSerializable
class ChatNotificationSchemeDTO
