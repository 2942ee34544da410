package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An item of an ordered list, by its [key], with whether it is on.
 */
@ApiSerializable
data class ToggleState(val key: String, val enabled: Boolean)
