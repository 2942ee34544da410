package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many dev environments the user runs and may run.
 */
@ApiSerializable
data class RdLimitsInfoDTO(
    val running: Int,
    val limit: Int?
)
