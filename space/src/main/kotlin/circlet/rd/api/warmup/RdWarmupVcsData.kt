package circlet.rd.api.warmup

import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.RdRepository

/**
 * The repositories a warmup ran on.
 */
@ApiSerializable
data class RdWarmupVcsData(
    val repositories: List<RdRepository>
)
