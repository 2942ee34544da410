package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The authentication of a webhook's endpoint as a new webhook sets it.
 */
@ApiSerializable
class EndpointAuthCreateDTO
