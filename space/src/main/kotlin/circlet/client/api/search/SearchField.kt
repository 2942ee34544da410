package circlet.client.api.search

/**
 * A field that an issue search filters on, by the name it shows.
 */
interface SearchField {
    val displayName: String
}
