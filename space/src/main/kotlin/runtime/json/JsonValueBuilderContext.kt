package runtime.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory

/**
 * Makes one JSON value and hands it to [nodeSetter].
 */
class JsonValueBuilderContext(val factory: JsonNodeFactory, val mapper: ObjectMapper, val nodeSetter: (JsonNode) -> Unit) {

    /**
     * Each call hands over one node. For a field the last call wins; in an array each call
     * appends.
     */
    fun value(v: Any?) = nodeSetter(jsonNodeOf(v, factory, mapper))

    /**
     * An object value.
     */
    fun value(builder: JsonBuilderContext.() -> Unit) {
        val obj = factory.objectNode()
        JsonBuilderContext(obj, factory, mapper).builder()
        // Handed over only after builder returns, so a throwing builder sets nothing.
        nodeSetter(obj)
    }

    fun array(builder: JsonArrayBuilderContext.() -> Unit) {
        val array = factory.arrayNode()
        JsonArrayBuilderContext(array, factory, mapper).builder()
        nodeSetter(array)
    }
}
