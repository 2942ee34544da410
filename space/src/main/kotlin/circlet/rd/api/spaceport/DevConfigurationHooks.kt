package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * The scripts a template runs on its dev environments.
 */
@ApiSerializable
data class DevConfigurationHooks(
    val enabled: Boolean,
    val hooks: List<DevConfigurationHook>
)
