package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change to a personal parameter.
 */
@ApiSerializable
data class RdUpdatePersonalParameterRequest(
    val key: String?,
    val value: String?
)
