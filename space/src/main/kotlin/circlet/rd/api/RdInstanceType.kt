package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A machine type dev environments run on.
 */
@ApiSerializable
data class RdInstanceType(
    val id: String,
    val name: String
)
