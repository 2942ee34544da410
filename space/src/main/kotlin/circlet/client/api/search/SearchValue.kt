package circlet.client.api.search

/**
 * Marks a string as a value of a searched field, as the search shows it.
 */
@Target(AnnotationTarget.TYPE)
annotation class SearchValue
