package circlet.client.api.metrics

/**
 * Where a navigation came from, recorded as its [source] in a location's "nav_tag" parameter and in the events'
 * navigation tag column.
 */
enum class NavigationTag(val source: String)
