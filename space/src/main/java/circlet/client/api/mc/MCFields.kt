/*
 * Serializable list of element pairs whose text content is gathered pair by pair.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCFields(val fields: List<Pair<MCElement, MCElement>>) : MCElementDetails {
    override fun textContent(): Sequence<String> {
        // Emits each pair's first element text, then its second.
        return fields.asSequence().flatMap { textContentOrEmpty(it.first) + textContentOrEmpty(it.second) }
    }
}
