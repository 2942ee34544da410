package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How a webhook authenticates with its endpoint.
 */
@ApiSerializable
data class EndpointAuthDTO(
    val appLevelAuth: EndpointAuthRead?,
    val sslKeystoreAuth: String?,
    val hasSigningKey: Boolean
)
