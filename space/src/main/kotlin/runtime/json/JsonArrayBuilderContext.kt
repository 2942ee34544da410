package runtime.json

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

/**
 * Fills a JSON array.
 */
class JsonArrayBuilderContext(val node: ArrayNode, val factory: JsonNodeFactory, val mapper: ObjectMapper) {

    /**
     * Converted by jsonNodeOf; null appends a JSON null.
     */
    fun push(value: Any?) {
        node.add(jsonNodeOf(value, factory, mapper))
    }

    /**
     * Appends an object.
     */
    fun push(builder: JsonBuilderContext.() -> Unit) {
        // The object is appended only after builder returns.
        val obj = factory.objectNode()
        JsonBuilderContext(obj, factory, mapper).builder()
        node.add(obj)
    }

    /**
     * Each value call in builder appends one more element.
     */
    fun pushValue(builder: JsonValueBuilderContext.() -> Unit) = pushContext().builder()

    /**
     * A context whose value is appended to the array.
     */
    fun pushContext(): JsonValueBuilderContext = JsonValueBuilderContext(factory, mapper) { node.add(it) }
}
