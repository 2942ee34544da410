/*
 * Builds routing locations for webhook pages. Each tab is the base location with a "tab" parameter
 * set to the tab's name.
 */
package circlet.client.api

import runtime.routing.Location

class WebhookLocation(location: String) : Location(location) {
    /**
     * Each tab location is built on first access and then reused.
     */
    val subscriptions: Location by lazy { tab(WebhookTab.Subscriptions) }
    val endpoint: Location by lazy { tab(WebhookTab.Endpoint) }
    val recentDeliveries: Location by lazy { tab(WebhookTab.RecentDeliveries) }
    val requestCustomization: Location by lazy { tab(WebhookTab.RequestCustomization) }

    fun tab(tab: WebhookTab): Location =
        withParameters(mapOf("tab" to tab.name))
}
