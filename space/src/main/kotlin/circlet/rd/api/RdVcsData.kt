package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The repositories of a dev environment or warmup.
 */
@ApiSerializable
data class RdVcsData(
    val repositories: List<RdRepository>
)
