package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The authentication of a webhook's endpoint as an update changes it.
 */
@ApiSerializable
class EndpointAuthUpdateDTO
