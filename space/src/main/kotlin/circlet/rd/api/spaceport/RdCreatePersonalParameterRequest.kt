package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * A personal parameter to create.
 */
@ApiSerializable
data class RdCreatePersonalParameterRequest(
    val key: String,
    val value: String
)
