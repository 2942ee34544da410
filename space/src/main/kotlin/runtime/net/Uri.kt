package runtime.net

/**
 * URL helpers: queries are parsed to and built from parameter maps.
 */
object Uri {
    /**
     * The part after '?', without the fragment; null when there is none.
     */
    fun extractQuery(uri: String): String? {
        val start = uri.indexOf('?')
        if (start < 0) return null
        // The fragment is left out. "a?x=1#f" gives "x=1"; "a?" gives "".
        val end = uri.indexOf('#', start).takeIf { it >= 0 } ?: uri.length
        return uri.substring(start + 1, end)
    }

    /**
     * The values of each parameter, in order; a missing one gives an empty list.
     */
    fun parseQuery(query: String): QueryParameters {
        val values = LinkedHashMap<String, MutableList<String>>()
        // Empty pairs, such as those from "&&" or a trailing '&', are skipped.
        query.split('&').filter { it.isNotEmpty() }.forEach { pair ->
            val eq = pair.indexOf('=')
            val key = urlDecode(if (eq < 0) pair else pair.substring(0, eq))
            // A pair without '=' gets "". '+' becomes a space in values only; keys keep a literal
            // '+'.
            val value = if (eq < 0) "" else urlDecode(pair.substring(eq + 1).replace("+", " "))
            // Repeated names collect their values in order; the map keeps names in first-seen
            // order.
            values.getOrPut(key) { mutableListOf() }.add(value)
        }
        return QueryParameters(values)
    }

    fun buildUrl(baseUrl: String, parameters: Map<String, String>): String {
        if (parameters.isEmpty()) return baseUrl
        val query = parameters.entries.joinToString("&") { (k, v) -> urlEncode(k) + "=" + urlEncode(v) }
        // buildUrl("a?x=1", {y: "b c"}) gives "a?x=1&y=b%20c".
        return baseUrl + (if (baseUrl.contains('?')) "&" else "?") + query
    }

    class QueryParameters(private val values: Map<String, List<String>>) {
        operator fun get(name: String): List<String> = values[name] ?: emptyList()

        val names: Set<String> get() = values.keys
    }
}
