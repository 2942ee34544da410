package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A chat as the AI assistant's context, as the service sends it.
 */
@ApiSerializable
class AIContextChat
