package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * When unused warmup snapshots are cleaned up.
 */
@ApiSerializable
data class WarmupCleanupConfig(
    val enabled: Boolean,
    val deleteAfterDays: Int
)
