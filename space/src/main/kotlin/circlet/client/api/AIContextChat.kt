package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * AI context chat, as the service sends it.
 */
@ApiSerializable
class AIContextChat
