package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The log lines of one step of a warmup run.
 */
@ApiSerializable
data class RdWarmupStepLogs(
    val step: String,
    val lines: List<String>
)
