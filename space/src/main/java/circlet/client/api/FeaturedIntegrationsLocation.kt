/*
 * Builds routing locations for featured integrations, with one manage location per integration
 * type.
 */
package circlet.client.api

import circlet.client.api.apps.FeaturedIntegrationType
import runtime.routing.Location

class FeaturedIntegrationsLocation(location: String) : Location(location) {

    /**
     * The segment is the lowercased enum name, so a type named FOO appends "foo".
     */
    fun manage(type : FeaturedIntegrationType, name: String? = null) : ManageFeatureIntegrationLocation {
        val segment = type.name.lowercase()
        return ManageFeatureIntegrationLocation(append(segment), name)
    }
}
