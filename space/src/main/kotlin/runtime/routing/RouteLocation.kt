package runtime.routing

/**
 * A route of the client: its path ([url]) and query parameters. Locations of the client's screens extend it and build
 * their children's paths with [append].
 */
open class Location(
    location: String,
    locationParameters: LocationParameters? = null,
    val testId: String? = null,
    val applicationName: String? = null,
    val absolute: Boolean = false,
    val external: Boolean = false,
    val isIde: Boolean = false,
    val fragment: String? = null,
) {
    /**
     * The parameters are built from the map, so a null value leaves its key out.
     */
    constructor(href: String, parameters: Map<String, String?>, testId: String? = null) :
        this(href, runtime.routing.locationParameters(parameters), testId)

    val url: String = location

    /**
     * The path of this location, the same as [url].
     */
    val path: String get() = url

    /**
     * Never null: a missing set of parameters becomes an empty one, so readers need no null check.
     */
    val locationParameters: LocationParameters = locationParameters ?: emptyLocationParameters()

    /**
     * The path followed by its non-empty parameters as an encoded query and its [fragment].
     */
    val href: String
        get() {
            // Parameters with empty values are left out of the query, so a location whose values
            // are all empty gets no '?'.
            val query = encodeAndJoinUrlParamsToQueryString(locationParameters, ignoreEmptyValues = true)
            val withQuery = if (query.isEmpty()) url else "$url?$query"
            // A null or empty fragment adds no '#'.
            return if (fragment.isNullOrEmpty()) withQuery else "$withQuery#$fragment"
        }

    /**
     * [href] on [hostUrl]; an absolute or external location's href is returned as it is.
     */
    fun absoluteHref(hostUrl: String): String =
        if (absolute || external) href else hostUrl.trimEnd('/') + "/" + href.trimStart('/')

    /**
     * Exactly one '/' joins the parts, whatever slashes they carry: "/a/" and "/b" give "/a/b",
     * and "/" and "x" give "/x".
     */
    fun append(segment: String): String = url.trimEnd('/') + "/" + segment.trimStart('/')

    /**
     * Each part is joined to the path so far in the same way: "/a" with "b", "c" gives "/a/b/c";
     * no parts gives the url itself.
     */
    fun appendParts(vararg parts: String): String = parts.fold(url) { path, part -> Location(path).append(part) }

    fun withParameters(parameters: Map<String, String?>): Location = withParameters(runtime.routing.locationParameters(parameters))

    /**
     * The same path with [parameters] in place of this location's.
     */
    fun withParameters(parameters: LocationParameters): Location =
        Location(url, parameters, testId, applicationName, absolute, external, isIde, fragment)

    /**
     * The same location with [fragment] after its query; null when the fragment is empty.
     */
    fun withFragment(fragment: String): Location? =
        if (fragment.isEmpty()) null
        else Location(url, locationParameters, testId, applicationName, absolute, external, isIde, fragment)

    /**
     * The same path with [parameters] added to this location's.
     */
    fun plusParameters(parameters: LocationParameters): Location = withParameters(locationParameters + parameters)

    /**
     * Only the path and the parameters count. Locations that differ only in testId, application
     * name, flags or fragment are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Location && other.url == url && other.locationParameters == locationParameters

    /**
     * Must use the same fields as equals, or equal locations would hash apart.
     */
    override fun hashCode(): Int = url.hashCode() * 31 + locationParameters.hashCode()

    /**
     * Printing a location shows its path, non-empty query and fragment.
     */
    override fun toString(): String = href

    companion object {
        val empty: Location = Location("")
        /**
         * Unlike empty, whose path is "", zero is the root path "/".
         */
        val zero: Location = Location("/")

        /**
         * A location from a url: its path before '?' and its decoded query parameters.
         */
        fun parse(url: String): Location = Location(url.substringBefore('?').substringBefore('#'), parseAndDecodeUrlParameters(url))
    }
}

enum class LocationMatchType { EXACT, PREFIX }

fun emptyLocationParameters(): LocationParameters = LocationParameters(emptyMap())

/**
 * Parameters from a map; a null value leaves its key out.
 */
fun locationParameters(parameters: Map<String, String?>): LocationParameters =
    LocationParameters(parameters.mapNotNull { (key, value) -> value?.let { key to listOf(it) } }.toMap())

/**
 * A null value gives no parameters at all.
 */
fun locationParameters(name: String, value: String?): LocationParameters = locationParameters(mapOf(name to value))

fun locationParameters(build: LocationParameterBuilder.() -> Unit): LocationParameters =
    LocationParameterBuilder().apply(build).build()

/**
 * Both sets of parameters; the values of a key that both hold are joined.
 */
operator fun LocationParameters.plus(other: LocationParameters): LocationParameters =
    LocationParameters((parameters.keys + other.parameters.keys).associateWith { get(it) + other.get(it) })

class LocationParameterBuilder {
    // Keeps names in the order they were first put.
    private val parameters = LinkedHashMap<String, MutableList<String>>()

    /**
     * Adds [value] to the values of [name]; a null value adds nothing.
     */
    fun put(name: String, value: String?) {
        // A name's values keep the order they were put in, and a value put twice is kept twice.
        if (value != null) parameters.getOrPut(name) { mutableListOf() }.add(value)
    }

    // Copies each list, so puts after build do not change the built parameters.
    fun build(): LocationParameters = LocationParameters(parameters.mapValues { it.value.toList() })
}
