package circlet.platform.api.httpApi

/**
 * An endpoint of the HTTP API: its method and path.
 */
data class HA_Endpoint(val method: HA_Method, val path: HA_Path)

/**
 * The five HTTP verbs an endpoint may use.
 */
enum class HA_Method {
    GET, POST, PUT, PATCH, DELETE
}
