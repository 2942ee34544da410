/*
 * Derives IDE-management sub-locations from a base location by appending a tab's URL segment; tabs
 * share their segments with the companion constants.
 */
package circlet.client.api

import runtime.routing.Location

class ManageIdeLocation(location : String) : Location(location) {

    fun withTab(tab: Tab): Location {
        return Location(append(tab.urlRepresentation))
    }

    /**
     * Built lazily, once, on first access.
     */
    val defaultVersions: Location by lazy { Location(append(IDE_DEFAULT_VERSIONS)) }
    val feeds: Location by lazy { Location(append(IDE_FEEDS)) }

    companion object {
        const val IDE = "ide"
        const val IDE_DEFAULT_VERSIONS = "default-ide-versions"
        const val IDE_FEEDS = "ide-feeds"
    }

    enum class Tab(val title: String, val urlRepresentation: String) {
        DEFAULT_VERSIONS("Default IDE Versions", IDE_DEFAULT_VERSIONS),
        FEEDS("IDE Feeds", IDE_FEEDS),
        /**
         * Has no dedicated property, so its location comes only from withTab.
         */
        DATA_CLEANUP("Cleanup Policies", "data-cleanup")
    }
}
