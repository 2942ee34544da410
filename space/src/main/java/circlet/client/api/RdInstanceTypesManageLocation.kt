/*
 * Builds routes for managing instance types: instanceType appends an id as a path segment, and
 * withConnection adds a filter parameter under the key held in Filters.
 */
package circlet.client.api

import runtime.routing.Location

class RdInstanceTypesManageLocation(location: String) : Location(location) {

    object Filters {
        const val CONNECTION: String = "connection"
    }

    companion object {
        const val INSTANCE_TYPES = "instanceTypes"
        const val NEW = "new"
    }

    fun instanceType(id: String): Location =
        Location(this.append(id))

    fun withConnection(connectionKeyFn: String?): Location =
        withParameters(mapOf(Filters.CONNECTION to connectionKeyFn))
}
