package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * The machine type of a dev environment template.
 */
@ApiSerializable
data class DevConfigurationInstanceType(
    val id: String
)
