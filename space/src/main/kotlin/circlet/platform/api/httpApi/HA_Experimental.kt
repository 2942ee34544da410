package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * Marks an HTTP API element as experimental (behind a feature flag), with the flag's description, if any.
 */
@ApiSerializable
data class HA_Experimental(val description: String?)
