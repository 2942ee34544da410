package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Chat message reactions, as the service sends it.
 */
@ApiSerializable
class ChatMessageReactions
