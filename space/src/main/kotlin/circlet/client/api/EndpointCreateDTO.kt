package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The endpoint of a webhook as a new webhook sets it.
 */
@ApiSerializable
class EndpointCreateDTO
