/*
 * Builds routing locations beneath a projects root by appending path segments to this location:
 * issues, review lists and single reviews, dev environments and deployment targets. Query
 * parameters are attached only where a caller asks for them.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.emptyLocationParameters
import runtime.routing.locationParameters

public class AllProjectsLocation internal constructor(location: String) : Location(location) {
    public val issues: Location by lazy { Location(append("issues")) }
    public fun reviews(restoreFilters: Boolean = true): Location =
        Location(append("reviews"))
            .withParameters(if (restoreFilters) mapOf("restore-filters" to "true") else emptyMap())
    /**
     * Calls reviews(false) so restore-filters is left out and only the given filters are attached.
     */
    public fun reviews(filters: LocationParameters): Location = reviews(false).withParameters(filters)
    public fun review(
        id: String,
        chatLocationParameters: ChatLocationParameters? = null,
        chatPanelActive: Boolean = false
    ): Location = Location(
        appendParts("reviews", id), locationParameters {
            // Chat parameters are added only when given, and chat-panel-active is added only when
            // true.
            chatLocationParameters?.let { this.putChatLocationParameters(it) }
            if (chatPanelActive) put("chat-panel-active", "true")
        }
    )

    /**
     * For example, devEnvironment("x", launchIde = true) appends rd/environment/x and adds
     * open=true.
     */
    public fun devEnvironment(id: String, tab: String? = null, launchIde: Boolean = false): Location =
        Location(append("rd/environment/$id"))
            .withParameters(locationParameters {
                put("tab", tab)
                if (launchIde) put("open", "true")
            })

    /**
     * Null filters fall back to empty parameters.
     */
    public fun devEnvironments(filters: LocationParameters? = null): Location =
        Location(appendParts("rd")).withParameters(filters ?: emptyLocationParameters())

    public fun deploymentTargets(): Location = Location(appendParts("dt"))
    public fun deploymentTarget(numberId: String): Location = Location(appendParts("dt", numberId))
}
