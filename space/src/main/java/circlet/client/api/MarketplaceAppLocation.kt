/*
 * Maps marketplace app tabs to route locations, where the overview tab shares the app's base
 * location.
 */
package circlet.client.api

import runtime.routing.Location

class MarketplaceAppLocation(location: String) : Location(location) {
    val overview by lazy { tab(MarketplaceAppTab.Overview) }
    val reviews by lazy { tab(MarketplaceAppTab.Reviews) }

    fun tab(tab: MarketplaceAppTab?): Location {
        // A null tab or Overview returns this unchanged, so it adds no segment; any other tab
        // appends its segmentName.
        return if (tab == null || tab == MarketplaceAppTab.Overview) this else Location(this.append(tab.segmentName))
    }
}
