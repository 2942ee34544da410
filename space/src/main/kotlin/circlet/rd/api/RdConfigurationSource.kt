package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a dev environment's configuration came from.
 */
@ApiSerializable
data class RdConfigurationSource(
    val devConfiguration: String?
)
