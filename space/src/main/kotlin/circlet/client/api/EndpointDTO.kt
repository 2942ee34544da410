package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The endpoint a webhook calls: its URI and whether its SSL certificate is verified.
 */
@ApiSerializable
data class EndpointDTO(
    val uri: String?,
    val sslVerification: Boolean
)
