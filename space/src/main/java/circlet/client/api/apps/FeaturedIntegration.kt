/*
 * Serializable record of one featured integration: id, type, app reference and optional settings.
 */
package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class FeaturedIntegration(
    val id : String,
    val type : FeaturedIntegrationType,
    val app : Ref<ES_App>,
    val settings: FeaturedIntegrationSettings?
)
