package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The log lines of a warmup run.
 */
@ApiSerializable
data class RdWarmupLogs(
    val steps: List<RdWarmupStepLogs>
)
