package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether the current user may edit the chat message.
 */
@ApiSerializable
class ChatMessageEditableByMe
