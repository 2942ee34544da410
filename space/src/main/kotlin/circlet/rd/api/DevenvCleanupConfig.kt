package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * When unused dev environments are cleaned up.
 */
@ApiSerializable
data class DevenvCleanupConfig(
    val enabled: Boolean,
    val deleteAfterDays: Int
)
