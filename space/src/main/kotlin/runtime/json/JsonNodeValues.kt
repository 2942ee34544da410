package runtime.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.math.BigDecimal
import java.math.BigInteger

/**
 * The JSON node of a plain value: null, text, number, boolean, enum (by name), a JSON element,
 * or else what [mapper] makes of it.
 */
internal fun jsonNodeOf(value: Any?, factory: JsonNodeFactory, mapper: ObjectMapper): JsonNode = when (value) {
    null -> factory.nullNode()
    is JsonElement -> value.jsonNode
    is JsonNode -> value
    is String -> factory.textNode(value)
    is Char -> factory.textNode(value.toString())
    is Boolean -> factory.booleanNode(value)
    is Int -> factory.numberNode(value)
    is Long -> factory.numberNode(value)
    is Short -> factory.numberNode(value)
    is Byte -> factory.numberNode(value)
    is Double -> factory.numberNode(value)
    is Float -> factory.numberNode(value)
    is BigDecimal -> factory.numberNode(value)
    is BigInteger -> factory.numberNode(value)
    is Enum<*> -> factory.textNode(value.name)
    else -> mapper.valueToTree(value)
}
