package circlet.rd.api.warmup

import circlet.platform.api.serialization.ApiSerializable

/**
 * The states of a warmup run's steps.
 */
@ApiSerializable
data class WarmupStepsStatuses(
    val steps: List<String>,
    val statuses: List<WarmupExecutionStatus>
)
