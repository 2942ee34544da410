package circlet.client.api.mc

/**
 * The outline of a message constructor message, shown beside its content.
 */
interface MCOutline {
    /**
     * Whether any details of the outline match [predicate].
     */
    fun containsDetails(predicate: (MCElementDetailsBase) -> Boolean): Boolean
}
