/*
 * Serializable paragraph of elements with an optional accessory; copyWith replaces only the
 * elements and keeps the accessory.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCParagraph(
    override val accessory: MCElement?,
    override val elements: List<MCElement>,
) : MCDetailsWithElements, MCWithAccessory {
    override fun copyWith(elements: List<MCElement>) = copy(elements = elements)
}
