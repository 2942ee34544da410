package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The endpoint of a webhook as an update changes it.
 */
@ApiSerializable
class ExternalEndpointUpdateDTO
