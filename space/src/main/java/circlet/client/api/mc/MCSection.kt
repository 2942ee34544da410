/*
 * Serializable section of elements with an optional style and optional header and footer text.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCSection(
    override val elements: List<MCElement>,
    val style: MessageStyle?,
    val header: MCText? = null,
    val footer: MCText? = null,
) : MCDetailsWithElements {
    override fun copyWith(elements: List<MCElement>) = copy(elements = elements)
    /**
     * Header text comes first, then footer text, and element text comes last.
     */
    override fun textContent(): Sequence<String> = textContentOrEmpty(header) + textContentOrEmpty(footer) + elements.textContent()
}
