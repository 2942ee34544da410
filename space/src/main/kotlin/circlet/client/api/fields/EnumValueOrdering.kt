package circlet.client.api.fields

/**
 * The order of the values of an enumeration custom field.
 */
enum class EnumValueOrdering {
    /**
     * In the order the values were added.
     */
    ADDED
}
