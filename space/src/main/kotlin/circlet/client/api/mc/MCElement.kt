package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An element of a message constructor message: its details, if any.
 */
@ApiSerializable
data class MCElement(val details: MCElementDetails?)
