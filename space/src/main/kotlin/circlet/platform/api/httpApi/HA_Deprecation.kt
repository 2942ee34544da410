package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * Why and since when an HTTP API element is deprecated, and whether it is to be removed.
 */
@ApiSerializable
data class HA_Deprecation(val message: String, val since: String, val forRemoval: Boolean)
