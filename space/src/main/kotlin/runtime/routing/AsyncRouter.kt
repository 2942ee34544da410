package runtime.routing

/**
 * The router of the client's screens.
 */
class AsyncRouter {
    /**
     * What a route reads of the [location] it is matched against: its query parameters.
     */
    class Builder(val location: Location) {
        /**
         * The first value of the parameter [name], or null when the location has none.
         */
        fun getParameterValue(name: String): String? = location.locationParameters.getFirstOrNull(name)

        /**
         * The values of the parameter [name], or null when the location does not hold it.
         */
        fun getParameterValues(name: String): List<String>? = location.locationParameters.getOrNull(name)

        /**
         * Whether the location holds the parameter [name]; false is always passed as the second
         * argument.
         */
        fun hasParameter(name: String): Boolean = location.locationParameters.hasParameter(name, false)
    }
}
