package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An inline element of a message constructor message: its details, if any, and the text shown for it
 * where its details are not shown.
 */
@ApiSerializable
data class MCInlineElement(val details: MCInlineElementDetails?, val defaultText: String)
