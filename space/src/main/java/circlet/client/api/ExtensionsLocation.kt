/*
 * Builds child route locations beneath an extensions base location. Each property appends one
 * fixed segment to the base path and wraps the result in a typed location. It is built lazily on
 * first access and then reused.
 */
package circlet.client.api

import runtime.routing.Location

class ExtensionsLocation(location: String) : Location(location) {

    val installedApplications: AppsLocation by lazy {
        AppsLocation(append(INSTALLED_APPLICATIONS))
    }

    val marketplace: MarketplaceAppsLocation by lazy {
        MarketplaceAppsLocation(append(MARKETPLACE))
    }

    val httpApiPlayground: HttpApiPlaygroundLocation by lazy {
        HttpApiPlaygroundLocation(append("httpApiPlayground"))
    }

    val authPlayground: AuthPlaygroundLocation by lazy {
        AuthPlaygroundLocation(append("authPlayground"))
    }

    val optionalFeatures: Location by lazy {
        Location(append(OPTIONAL_FEATURES))
    }

    /**
     * These constants hold the segments for installedApplications, marketplace and
     * optionalFeatures, while the two playground segments are written inline as literals.
     */
    companion object {
        const val INSTALLED_APPLICATIONS = "installedApplications"
        const val MARKETPLACE = "marketplace"
        const val OPTIONAL_FEATURES = "optionalFeatures"
    }
}
