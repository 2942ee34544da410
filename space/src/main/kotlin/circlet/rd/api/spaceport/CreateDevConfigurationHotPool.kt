package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * The hot pool of a template to create.
 */
@ApiSerializable
data class CreateDevConfigurationHotPool(
    val size: Int,
    val cronSchedule: String?,
    val timezone: String?
)
