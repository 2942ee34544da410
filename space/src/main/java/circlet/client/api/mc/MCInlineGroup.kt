/*
 * Serializable row of inline elements with an optional accessory element and text size.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCInlineGroup(
    override val elements: List<MCInlineElement>,
    override val accessory: MCElement?,
    val textSize: MessageTextSize?
) : MCWithChildren, MCElementDetails, MCWithAccessory {
    /**
     * Replaces only the children; accessory and textSize carry over unchanged.
     */
    override fun copyWith(elements: List<MCInlineElement>) = copy(elements = elements)
}
