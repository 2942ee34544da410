package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The answer of an IDE to a ping.
 */
@ApiSerializable
class PongIdeResponse
