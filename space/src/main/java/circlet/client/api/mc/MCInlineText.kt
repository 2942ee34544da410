/*
 * Serializable inline text content with a markdown flag and an optional style.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCInlineText(
    override val content: String,
    val markdown: Boolean,
    val style: MessageStyle?,
) : MCInlineElementDetails, MCWithContent
