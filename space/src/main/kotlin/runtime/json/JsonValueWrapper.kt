package runtime.json

import com.fasterxml.jackson.databind.JsonNode

class JsonValueWrapper(val node: JsonNode) : JsonValue {
    override val jsonNode: JsonNode get() = node
    /**
     * Equal to any element over an equal node.
     */
    override fun equals(other: Any?): Boolean = other is JsonElement && other.jsonNode == node
    override fun hashCode(): Int = node.hashCode()
    override fun toString(): String = node.toString()
}
