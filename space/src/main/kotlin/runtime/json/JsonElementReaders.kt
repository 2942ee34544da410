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
