package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * What the marketplace tells about an application.
 */
@ApiSerializable
class MarketplaceAppSummary
