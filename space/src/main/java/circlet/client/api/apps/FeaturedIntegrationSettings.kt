/*
 * Serializable marker interface for per-integration settings; it declares no members.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface FeaturedIntegrationSettings
