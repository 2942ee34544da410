package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Who did something: a member, an application or the service, by its [name] and, where known, the
 * [details] of what kind of principal it is.
 */
@ApiSerializable
data class CPrincipal(
    val name: String,
    val details: CPrincipalDetails?
)
