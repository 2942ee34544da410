package runtime.json

/**
 * A value that writes itself to JSON.
 */
interface JsonCustomSerializableValue {
    /**
     * The returned element is the value's whole JSON form.
     */
    fun toJson(): JsonElement
}
