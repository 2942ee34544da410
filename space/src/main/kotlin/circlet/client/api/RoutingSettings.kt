package circlet.client.api

/**
 * How the service routes to its organizations: the organization mode, the domains and the frontend's URL.
 */
class RoutingSettings(
    val orgMode: COrgMode,
    val domains: Array<String>,
    val frontendUrl: String
)
