package runtime.json

/**
 * The text of a value element, or null for a null or a non-value element.
 */
fun JsonElement.getString(): String? = if (jsonNode.isNull) null else stringValueOrNull()
