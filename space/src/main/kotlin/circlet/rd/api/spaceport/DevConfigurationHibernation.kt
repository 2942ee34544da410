package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * When a template's idle dev environments are hibernated.
 */
@ApiSerializable
data class DevConfigurationHibernation(
    val inactivityTimeoutMinutes: Int
)
