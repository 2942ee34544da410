package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A request that checks whether an IDE answers.
 */
@ApiSerializable
class PingIdeRequest
