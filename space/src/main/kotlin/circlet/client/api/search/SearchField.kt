package circlet.client.api.search

/**
 * A field that a search filters on, by its key and the name it shows.
 */
interface SearchField {
    /** The field's key in the service's search. */
    val key: String
    /**
     * The name the search shows for the field, as opposed to its key.
     */
    val displayName: String
}
