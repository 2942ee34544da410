/*
 * Serializable outline holding only inline elements; copyWith swaps the list and keeps the type.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable
import runtime.orFalse

@ApiSerializable
data class MCOutlineV2(override val elements: List<MCInlineElement>) : MCOutline, MCDetailsWithInlineElements {
    override fun copyWith(elements: List<MCInlineElement>) = copy(elements = elements)

    /**
     * An element with null details counts as no match, so an empty list yields false.
     */
    override fun containsDetails(predicate: (MCElementDetailsBase) -> Boolean) = elements.any { it.details?.let { details -> predicate(details) }.orFalse() }
}
