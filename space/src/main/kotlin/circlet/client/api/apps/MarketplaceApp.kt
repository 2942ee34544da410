package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * An application of the marketplace.
 */
@ApiSerializable
class MarketplaceApp
