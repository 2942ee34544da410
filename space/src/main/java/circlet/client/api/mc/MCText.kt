/*
 * Serializable text details with a flag for reading content as markdown, plus optional accessory,
 * style and size.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCText(
                override val content : String,
                val markdown : Boolean,
                override val accessory : MCElement?,
                val style : MessageStyle?,
                val size : MessageTextSize?
) : MCElementDetails, MCWithContent, MCWithAccessory
