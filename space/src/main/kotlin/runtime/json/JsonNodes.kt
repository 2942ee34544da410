package runtime.json

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Reads and writes JSON text.
 */
val jsonTreeParser: ObjectMapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

/**
 * Only object and array nodes get their own wrappers. Every other node, null included, becomes a
 * value.
 */
fun JsonNode.toJsonElement(): JsonElement = when (this) {
    is ObjectNode -> JsonObjectWrapper(this)
    is ArrayNode -> JsonArrayWrapper(this)
    else -> JsonValueWrapper(this)
}

/**
 * Malformed text throws Jackson's parse exception.
 */
fun jsonElement(text: String): JsonElement = jsonTreeParser.readTree(text).toJsonElement()

@JvmName("toJsonElement")
fun String.jsonElement(): JsonElement = jsonElement(this)

fun String.parseJson(): JsonElement = jsonElement(this)

fun jsonObject(text: String): JsonObject = jsonElement(text).asObject()

inline fun jsonObjectNode(builder: JsonBuilderContext.() -> Unit): JsonObject {
    val factory = JsonNodeFactory(false)
    val node = factory.objectNode()
    JsonBuilderContext(node, factory, jsonTreeParser).builder()
    return JsonObjectWrapper(node)
}

fun jsonArrayNode(builder: JsonArrayBuilderContext.() -> Unit): JsonArray {
    val factory = JsonNodeFactory(false)
    val node = factory.arrayNode()
    JsonArrayBuilderContext(node, factory, jsonTreeParser).builder()
    return JsonArrayWrapper(node)
}

fun JsonElement.isObject(): Boolean = jsonNode.isObject

fun JsonElement.isArray(): Boolean = jsonNode.isArray

fun JsonElement.isValue(): Boolean = jsonNode.isValueNode || jsonNode.isNull

fun JsonElement.isNull(): Boolean = jsonNode.isNull

/**
 * Reuses this when it already is an object, otherwise wraps the node. A non-object throws
 * IllegalStateException.
 */
fun JsonElement.asObject(): JsonObject = this as? JsonObject
    ?: (jsonNode as? ObjectNode)?.let { JsonObjectWrapper(it) }
    ?: throw IllegalStateException("JSON object expected, got: $jsonNode")

fun JsonElement.asArray(): JsonArray = this as? JsonArray
    ?: (jsonNode as? ArrayNode)?.let { JsonArrayWrapper(it) }
    ?: throw IllegalStateException("JSON array expected, got: $jsonNode")

/**
 * Never fails: any node, even an object or an array, is wrapped as a value.
 */
fun JsonElement.asValue(): JsonValue = this as? JsonValue ?: JsonValueWrapper(jsonNode)

fun JsonElement.asSelf(): JsonElement = this

/**
 * The JSON text of the element.
 */
fun JsonElement.text(): String = jsonTreeParser.writeValueAsString(jsonNode)

/**
 * An absent field, or any name on a non-object, gives null. A JSON null field gives a value
 * element, not null.
 */
operator fun JsonElement.get(name: String): JsonElement? =
    jsonNode.get(name)?.takeUnless { it.isMissingNode }?.toJsonElement()

fun get(obj: JsonObject, name: String): JsonElement? = obj[name]

/**
 * In the object's field order.
 */
fun JsonObject.fieldNames(): List<String> = jsonNode.fieldNames().asSequence().toList()

fun JsonArray.elements(): List<JsonElement> = jsonNode.map { it.toJsonElement() }

/**
 * 0 for anything but an array or an object.
 */
val JsonArray.size: Int get() = jsonNode.size()

inline fun <T> JsonArray.map(transform: (JsonElement) -> T): List<T> = elements().map(transform)

inline fun <T> JsonArray.mapArray(transform: JsonElement.() -> T): List<T> = elements().map { it.transform() }

inline fun JsonArray.forEach(action: (JsonElement) -> Unit) = elements().forEach(action)

/**
 * Runs transform on this element itself, with no conversion to an object, unlike map.
 */
suspend fun <T> JsonElement.mapAsync(transform: suspend JsonElement.() -> T): T = transform()

/**
 * A JSON null reads as "null" and an object or array as "", so [getString] of a null field returns
 * "null".
 */
fun JsonValue.stringValue(): String = jsonNode.asText()

fun JsonValue.stringValueOrNull(): String? = if (jsonNode.isNull) null else jsonNode.asText()

/**
 * Jackson counts JSON null as a value node, so this gives "null". [getString] checks for null
 * first.
 */
fun JsonElement.stringValueOrNull(): String? = if (jsonNode.isValueNode) jsonNode.asText() else null

/**
 * Text "true" reads as true; anything not convertible reads as false.
 */
fun JsonValue.boolValue(): Boolean = jsonNode.asBoolean()

/**
 * Numeric text such as "12" reads as 12, a fraction is truncated, and anything not convertible
 * reads as 0.
 */
fun JsonValue.intValue(): Int = jsonNode.asInt()

fun JsonValue.longValue(): Long = jsonNode.asLong()

fun JsonValue.doubleValue(): Double = jsonNode.asDouble()

fun JsonElement.string(): String = asValue().stringValue()

@JvmName("stringValueOf")
fun stringValue(value: JsonValue): String = value.stringValue()

@JvmName("boolValueOf")
fun boolValue(value: JsonValue): Boolean = value.boolValue()

@JvmName("asValueOf")
fun asValue(element: JsonElement): JsonValue = element.asValue()

/** Reads JSON text as a value of class [T], its fields named as the class's properties or their JSON names. */
inline fun <reified T> String.parseJsonAs(): T = jsonTreeParser.readValue(this, T::class.java)
