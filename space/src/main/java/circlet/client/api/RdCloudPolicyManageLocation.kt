/*
 * Routing location for managing cloud policies. It gives a child location for each policy id and a
 * variant that carries a connection filter parameter.
 */
package circlet.client.api

import runtime.routing.Location

class RdCloudPolicyManageLocation(location: String) : Location(location) {
    object Filters {
        const val CONNECTION = "connection"
    }

    companion object {
        const val POLICY = "cloudPolicy"
    }

    fun cloudPolicy(id: String) : Location {
        return Location(append(id))
    }

    /**
     * The parameter key is the CONNECTION constant, and its value may be null.
     */
    fun withConnection(connectionKeyFn: String?): Location {
        return withParameters(mapOf(Filters.CONNECTION to connectionKeyFn))
    }
}
