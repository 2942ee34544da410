package runtime.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class JsonObjectWrapper(val node: ObjectNode) : JsonObject {
    /**
     * Casts the element's node, so a non-object element throws ClassCastException.
     */
    constructor(obj: JsonObject) : this(obj.jsonNode as ObjectNode)

    override val jsonNode: JsonNode get() = node
    /**
     * Equal to any element over an equal node, whatever its wrapper class.
     */
    override fun equals(other: Any?): Boolean = other is JsonElement && other.jsonNode == node
    override fun hashCode(): Int = node.hashCode()
    override fun toString(): String = node.toString()
}
