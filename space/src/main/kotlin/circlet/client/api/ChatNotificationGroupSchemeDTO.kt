package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Chat notification group scheme DTO, as the service sends it.
 */
@ApiSerializable
class ChatNotificationGroupSchemeDTO
