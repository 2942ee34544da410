package circlet.client.api.fields

/**
 * Who may see the values of a custom field.
 */
enum class AccessType {
    /**
     * Everyone who sees the entity.
     */
    PUBLIC
}
