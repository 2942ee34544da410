package runtime.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Fills a JSON object.
 */
class JsonBuilderContext(val _node: ObjectNode, val _factory: JsonNodeFactory, val _mapper: ObjectMapper) {

    fun put(key: String, value: Any?) {
        _node.set<JsonNode>(key, jsonNodeOf(value, _factory, _mapper))
    }

    @JvmName("putField")
    infix fun String.put(value: Any?) = put(this, value)

    /**
     * A context that sets the value of field [key].
     */
    fun putContext(key: String): JsonValueBuilderContext =
        JsonValueBuilderContext(_factory, _mapper) { _node.set<JsonNode>(key, it) }

    fun putValue(key: String, builder: JsonValueBuilderContext.() -> Unit) = putContext(key).builder()

    @JvmName("putFieldValue")
    fun String.putValue(builder: JsonValueBuilderContext.() -> Unit) = putValue(this, builder)

    fun putArray(key: String, builder: JsonArrayBuilderContext.() -> Unit) {
        val array = _factory.arrayNode()
        _node.set<JsonNode>(key, array)
        JsonArrayBuilderContext(array, _factory, _mapper).builder()
    }

    @JvmName("putFieldArray")
    fun String.putArray(builder: JsonArrayBuilderContext.() -> Unit) = putArray(this, builder)

    fun putObject(key: String, builder: JsonBuilderContext.() -> Unit) {
        val obj = _factory.objectNode()
        _node.set<JsonNode>(key, obj)
        JsonBuilderContext(obj, _factory, _mapper).builder()
    }

    @JvmName("putFieldObject")
    fun String.putObject(builder: JsonBuilderContext.() -> Unit) = putObject(this, builder)
}
