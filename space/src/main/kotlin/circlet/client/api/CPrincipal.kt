package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Who did something: a member, an application or the service, by its shown [name] and the [details] the service
 * adds about it, if any.
 */
@ApiSerializable
data class CPrincipal(
    val name: String,
    val details: String?
)
