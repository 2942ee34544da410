package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * When idle dev environments are hibernated.
 */
@ApiSerializable
data class RdHibernationConfig(
    val inactivityTimeoutMinutes: Int
)
