/*
 * Builds routes for dev configurations under a base location. The alter sub-route is appended once
 * and cached, while new, selected and copy each return this same location with one parameter
 * added.
 */
package circlet.client.api

import runtime.routing.Location

class RdDevConfLocation(location: String) : Location(location) {

    companion object {
        const val NEW: String = "new"
        const val SELECTED: String = "selected"
        const val COPY: String = "copy"
        const val ALTER: String = "alter"
    }

    val alter by lazy { RdDevConfLocation(this.append(ALTER)) }

    fun new() = withParameters(mapOf(RdDevConfLocation.NEW to "true"))
    fun selected(devConfId: String) = withParameters(mapOf(RdDevConfLocation.SELECTED to devConfId))
    fun copy(devConfId: String) = withParameters(mapOf(RdDevConfLocation.COPY to devConfId))

}
