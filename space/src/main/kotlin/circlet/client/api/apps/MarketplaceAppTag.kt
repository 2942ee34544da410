package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A tag of marketplace applications.
 */
@ApiSerializable
class MarketplaceAppTag
