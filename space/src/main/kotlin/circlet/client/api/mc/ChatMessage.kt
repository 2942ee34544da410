package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * The content of a chat message.
 */
@ApiSerializable
class ChatMessage
