package runtime.json

/**
 * Reads this element, an object, through [transform].
 */
inline fun <T> JsonElement.map(transform: JsonElement.() -> T): T = asObject().transform()

/**
 * The string field [name] of this element, an object that has it.
 */
fun JsonElement.getString(name: String): String = asObject()[name]!!.asValue().stringValue()

/**
 * The array field [name] of this element, an object that has it.
 */
fun JsonElement.getArray(name: String): JsonArray = asObject()[name]!!.asArray()

/**
 * The field [name] of this element, an object; null where it is absent or JSON null.
 */
fun JsonElement.getOrNull(name: String): JsonElement? = asObject()[name]?.takeUnless { it.isNull() }

/**
 * The string field [name] of this element, an object; null where it is absent or JSON null.
 */
fun JsonElement.getStringOrNull(name: String): String? = getOrNull(name)?.asValue()?.stringValue()

/**
 * The array field [name] of this element, an object; null where it is absent or JSON null.
 */
fun JsonElement.getArrayOrNull(name: String): JsonArray? = getOrNull(name)?.asArray()

/**
 * The whole-number field [name] of this element, an object that has it.
 */
fun JsonElement.getNumber(name: String): Int = asObject()[name]!!.asValue().intValue()

/**
 * The whole-number field [name] of this element, an object; null where it is absent or JSON null.
 */
fun JsonElement.getNumberOrNull(name: String): Int? = getOrNull(name)?.asValue()?.intValue()

/**
 * The boolean field [name] of this element, an object; null where it is absent or JSON null.
 */
fun JsonElement.getBooleanOrNull(name: String): Boolean? = getOrNull(name)?.asValue()?.boolValue()
