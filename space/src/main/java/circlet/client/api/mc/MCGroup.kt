/*
 * Serializable element group; copyWith returns a copy holding a replacement element list.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCGroup(override val elements: List<MCElement>) : MCDetailsWithElements {
    override fun copyWith(elements: List<MCElement>) = copy(elements = elements)
}
