package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A comment on an application in the marketplace.
 */
@ApiSerializable
class MarketplaceAppComment
