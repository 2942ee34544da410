package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The state of a checked-out repository.
 */
@ApiSerializable
data class RdRepositoryStatus(
    val branch: String?,
    val commit: String?
)
