/*
 * Builds child route locations for an rd management page by appending fixed path segments to its
 * base location.
 */
package circlet.client.api

import runtime.routing.Location

class ManageRdLocation(location: String) : Location(location) {
    companion object {
        const val DATA_CLEANUP = "data-cleanup"
    }

    val instanceTypes by lazy { Location(append("instanceTypes")) }
    val dataCleanup by lazy { Location(append(DATA_CLEANUP)) }
}
