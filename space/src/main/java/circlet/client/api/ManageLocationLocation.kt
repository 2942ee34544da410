/*
 * Exposes one lazily built child route, map, whose segment text is MAP.
 */
package circlet.client.api

import runtime.routing.Location

class ManageLocationLocation(location: String) : Location(location) {
    val map by lazy { Location(append(MAP)) }

    companion object {
        const val MAP: String = "plan"
    }
}
