package runtime.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Fills a JSON object.
 */
class JsonBuilderContext(val __node: ObjectNode, val __factory: JsonNodeFactory, val __mapper: ObjectMapper) {
    val node: ObjectNode get() = __node
    val factory: JsonNodeFactory get() = __factory
    val mapper: ObjectMapper get() = __mapper


    /**
     * A later put with the same key replaces the field. Null sets a JSON null.
     */
    fun put(key: String, value: Any?) {
        __node.set<JsonNode>(key, jsonNodeOf(value, __factory, __mapper))
    }

    /**
     * The JVM names are needed because this extension would otherwise compile to the same
     * put(String, Object) signature as the member.
     */
    @JvmName("putField")
    infix fun String.put(value: Any?) = put(this, value)

    /** Sets field [this] to an object that [builder] fills. */
    @JvmName("putFieldObjectOf")
    infix fun String.put(builder: JsonBuilderContext.() -> Unit) = putObject(this, builder)

    /**
     * A context that sets the value of field [key].
     */
    fun putContext(key: String): JsonValueBuilderContext =
        JsonValueBuilderContext(__factory, __mapper) { __node.set<JsonNode>(key, it) }

    /**
     * Each value call in builder sets the field again, so the last one wins.
     */
    fun putValue(key: String, builder: JsonValueBuilderContext.() -> Unit) = putContext(key).builder()

    @JvmName("putFieldValue")
    fun String.putValue(builder: JsonValueBuilderContext.() -> Unit) = putValue(this, builder)

    fun putArray(key: String, builder: JsonArrayBuilderContext.() -> Unit) {
        val array = __factory.arrayNode()
        // Attached before builder runs, so the field exists, even empty, when builder throws
        // midway.
        __node.set<JsonNode>(key, array)
        JsonArrayBuilderContext(array, __factory, __mapper).builder()
    }

    @JvmName("putFieldArray")
    fun String.putArray(builder: JsonArrayBuilderContext.() -> Unit) = putArray(this, builder)

    fun putObject(key: String, builder: JsonBuilderContext.() -> Unit) {
        val obj = __factory.objectNode()
        // Attached before builder runs, as in putArray.
        __node.set<JsonNode>(key, obj)
        JsonBuilderContext(obj, __factory, __mapper).builder()
    }

    @JvmName("putFieldObject")
    fun String.putObject(builder: JsonBuilderContext.() -> Unit) = putObject(this, builder)
}
