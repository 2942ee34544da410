/*
 * Builds search Locations from a base location string, putting a search pattern (and optionally a
 * key) into query parameters and an optional query string into the fragment. The list overload
 * turns its pairs into a query string and delegates to the string overload.
 */
package circlet.client.api

import runtime.net.urlEncode
import runtime.routing.Location

class SearchLocation(location: String) : Location(location) {

    /**
     * Pattern is inserted before key, so the LinkedHashMap keeps that order in the URL, and null
     * or blank values are dropped.
     */
    fun with(entityKey: String?, pattern: String?, query: String?): Location {
        val params = LinkedHashMap<String, String>()
        pattern?.let { if (it.isNotBlank()) params["pattern"] = it }
        entityKey?.let { if (it.isNotBlank()) params["key"] = it }

        // Falls back to the plain location when no fragment can be attached
        return Location(url, params).run {
            query?.let { if (it.isNotBlank()) withFragment(query)?.let { return@run it } }
            this
        }
    }

    /**
     * Pairs are joined as name=encoded value with "&", e.g. [(a,1),(b,2)] gives "a=1&b=2". An
     * empty list passes null, so no fragment is added.
     */
    fun with(pattern: String, query: List<Pair<String, String>>): Location {
        return with(pattern, if (query.isNotEmpty())
            query.joinToString("&") { (n, v) -> if (v != null) "$n=${urlEncode(v)}" else n }
        else
            null
        )
    }

    /**
     * Starts from path rather than url, and sets only pattern.
     */
    fun with(pattern: String, query: String?): Location {
        val params = LinkedHashMap<String, String>()
        if (pattern.isNotBlank())
            params["pattern"] = pattern

        return Location(path, params).run {
            if (!query.isNullOrBlank())
                withFragment(query)?.let { return@run it }
            this
        }
    }
}
