package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A repository checked out in a dev environment.
 */
@ApiSerializable
data class RdRepository(
    val name: String?,
    val url: String,
    val status: RdRepositoryStatus?
)
