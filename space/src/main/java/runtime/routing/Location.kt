/*
 * Converts between query strings and LocationParameters, and compares locations by their URL path
 * segments. Parsing splits on '&' and the first '=', and joining writes one key=value pair per
 * value. The urlEncode/urlDecode variants only plug those functions into the generic parse and
 * join. matchLocation can first require the parameters to match, then reports EXACT for equal URLs
 * or PREFIX for a leading run of segments.
 */
package runtime.routing

import runtime.net.urlDecode
import runtime.net.urlEncode

/**
 * Drops the query and empty segments, so "/a//b/" becomes [a, b]. If either side has no segments
 * the result is false, so a base of "/" never matches. Example: href "/a/b/c?x=1" with base "/a/b"
 * gives take(2) == [a, b], which is true.
 */
fun isPrefixMatch(href: String, baseHref: String): Boolean {
    val pathPrefix = href.substringBefore("?").split("/").filter { it != "" }
    val hrefPrefix = baseHref.substringBefore("?").split("/").filter { it != "" }
    if (pathPrefix.isNotEmpty() && hrefPrefix.isNotEmpty()) {
        return pathPrefix.take(hrefPrefix.size) == hrefPrefix
    }
    return false
}

public infix fun Location.startsWith(other: Location): Boolean = runtime.routing.isPrefixMatch(this.url, other.url)

public fun joinUrlParamsToQueryString(
    params: LocationParameters,
    ignoreEmptyValues: Boolean,
    encodeKey: (String) -> String = { it },
    encodeValue: (String) -> String = { it },
): String {
    val builder = StringBuilder()

    // Choose the appropriate map of parameters
    val filtered = if (ignoreEmptyValues) params.parametersNotEmpty else params.parameters

    // Writes '&' only between pairs. A key with values [1, 2] gives "k=1&k=2", and a key with no
    // values writes nothing.
    var needAmp = false
    for ((key, values) in filtered) {
        for (value in values) {
            if (needAmp) builder.append("&")
            builder.append(encodeKey(key))
            builder.append("=")
            builder.append(encodeValue(value))
            needAmp = true
        }
    }

    return builder.toString()
}

public fun encodeAndJoinUrlParamsToQueryString(params: LocationParameters, ignoreEmptyValues: Boolean = false): String {
    return joinUrlParamsToQueryString(params, ignoreEmptyValues, ::urlEncode, ::urlEncode)
}

/**
 * Parses a URL query string (after '?', before '#') to query parameters.
 */
public fun parseUrlParameters(
    url: String,
    decodeKey: (String) -> String = { it },
    decodeValue: (String) -> String = { it }
): LocationParameters {
    // With no '?' the query string is empty, which splits to one blank key, so the result has no
    // parameters.
    return parseUrlParametersFromQueryString(url.substringAfter('?', ""), decodeKey, decodeValue)
}

/**
 * Parses query parameters after '?' (before '#')
 */
public fun parseUrlParametersFromQueryString(
    queryString: String,
    decodeKey: (String) -> String = { it },
    decodeValue: (String) -> String = { it }
): LocationParameters {

    return locationParameters {
        // Text after '#' is dropped before splitting on '&'.
        queryString.substringBefore("#").split('&').forEach {
            val key = it.substringBefore('=')
            // "flag" gives the value "", and "a=b=c" gives key "a" with value "b=c".
            val value = it.substringAfter('=', "")
            if (key.isNotBlank()) {
                put(decodeKey(key), decodeValue(value))
            }
        }
    }
}

public fun parseAndDecodeUrlParametersFromQueryString(queryString: String): LocationParameters {
    return parseUrlParametersFromQueryString(queryString, ::urlDecode, ::urlDecode)
}

public fun parseAndDecodeUrlParameters(url: String): LocationParameters {
    // Only values have '+' turned into %20 before decoding. Keys, and the FromQueryString variant,
    // use plain urlDecode.
    return parseUrlParameters(url, ::urlDecode) { urlDecode(it.replace("+", "%20")) }
}

public fun matchLocation(
    location: Location?,
    currentUrl: String,
    matchQueryParameters: Boolean = false
): LocationMatchType? {
    val currentLocation = Location.parse(currentUrl)
    return matchLocation(location, currentLocation, matchQueryParameters)
}

public fun matchLocation(
    location: Location?,
    currentLocation: Location,
    matchQueryParameters: Boolean = false
): LocationMatchType? {
    val locationUrl = location?.url ?: return null
    if (matchQueryParameters) {
        val areParametersMatching = location.locationParameters.match(currentLocation.locationParameters)
        if (!areParametersMatching) return null
    }

    return when {
        currentLocation.url == locationUrl -> LocationMatchType.EXACT
        // Unlike isPrefixMatch, empty segments are kept here. "/a" splits to ["", a] and is a
        // prefix of "/a/b", but "/a/" gives ["", a, ""] and is not.
        currentLocation.url.split('/')
            .startsWith(locationUrl.split('/')) -> LocationMatchType.PREFIX

        else -> null
    }
}

/**
 * An empty prefix gives true. Elements are compared with ==.
 */
private fun <T> List<T>.startsWith(prefix: List<T>): Boolean {
    if (this.size < prefix.size) {
        return false
    }

    for (i in prefix.indices) {
        if (this[i] != prefix[i]) {
            return false
        }
    }

    return true
}
