/*
 * Helpers that build Jackson array nodes and read typed fields from a JsonObject. The builders
 * create an array node, attach it to the current object or pass it to a value setter, then fill it
 * one element at a time through a worker lambda. The readers return a field's value, or null when
 * the field is absent, and can flatten an object into a map of strings.
 */
package runtime.json

import com.fasterxml.jackson.databind.JsonNode

fun <TElement> JsonBuilderContext.putArrayObjects(
    name: String,
    elements: Iterable<TElement>,
    worker: JsonBuilderContext.(TElement) -> Unit
) {
    // Each element gets its own fresh object node, which the worker fills in a nested object
    // context before it is appended to the array, so the worker writes fields instead of array
    // items.
    putArray<TElement>(name, elements) { element ->
        val objNode = factory.objectNode()
        val objContext = JsonBuilderContext(objNode, factory, mapper)
        worker(objContext, element)
        node.add(objNode)
    }
}

fun <TElement> JsonBuilderContext.putArray(
    name: String,
    elements: Iterable<TElement>,
    worker: JsonArrayBuilderContext.(TElement) -> Unit
) {
    val arrayNode = __factory.arrayNode()
    // The array is attached under the name before it is filled, so an empty iterable still
    // produces the field, holding an empty array.
    __node.set<JsonNode>(name, arrayNode)
    val arrayContext = JsonArrayBuilderContext(arrayNode, __factory, __mapper)
    elements.forEach { element ->
        worker(arrayContext, element)
    }
}

fun <TElement> JsonValueBuilderContext.array(
    elements: Iterable<TElement>,
    worker: JsonArrayBuilderContext.(TElement) -> Unit
) {
    val arrayNode = factory.arrayNode()
    val arrayContext = JsonArrayBuilderContext(arrayNode, factory, mapper)
    elements.forEach { element ->
        worker(arrayContext, element)
    }
    // Unlike putArray, this hands the array to nodeSetter only after all elements have been added.
    nodeSetter(arrayNode)
}

fun JsonBuilderContext.putArray(
    name: String,
    elements: Iterable<Any?>
) {
    val arrayNode = __factory.arrayNode()
    __node.set<JsonNode>(name, arrayNode)
    val arrayContext = JsonArrayBuilderContext(arrayNode, __factory, __mapper)
    elements.forEach { element ->
        arrayContext.push(element)
    }
}

fun JsonObject.getString(name: String) = this[name]?.asValue()?.stringValue()

fun JsonObject.getBoolean(name: String) = this[name]?.asValue()?.boolValue()

fun JsonObject.getInt(name: String) = this[name]?.asValue()?.intValue()

fun JsonObject.getLong(name: String) = this[name]?.asValue()?.longValue()

fun JsonObject.getDouble(name: String) = this[name]?.asValue()?.doubleValue()

fun JsonObject.getArray(name: String) = this[name]?.asArray()?.elements()

/**
 * Keys whose lookup gives null are dropped by mapNotNull.
 */
fun JsonObject.toSerializedMap(): Map<String, String> = fieldNames().mapNotNull { key ->
    serializedEntry(key)
}.toMap()

// Plain string values are taken as is, anything else as its JSON text
private fun JsonObject.serializedEntry(key: String): Pair<String, String>? =
    this[key]?.let { key to (it.stringValueOrNull() ?: it.text()) }

fun JsonBuilderContext.putCustomSerializableValue(key: String, value: Any?) {
    if (value is JsonCustomSerializableValue) {
        put(key, value.toJson())
    } else {
        put(key, value)
    }
}
