package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * The hot pool of a template: environments kept started ahead of use.
 */
@ApiSerializable
data class DevConfigurationHotPool(
    val size: Int,
    val cronSchedule: String?,
    val timezone: String?
)
