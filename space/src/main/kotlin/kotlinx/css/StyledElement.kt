package kotlinx.css

/**
 * The declarations of a style rule, by property name.
 */
open class StyledElement {
    /**
     * Insertion order is kept, so declarations are written in the order they were put.
     */
    val declarations: MutableMap<String, Any> = LinkedHashMap()

    fun put(key: String, value: String) {
        declarations[key] = value
    }
}
