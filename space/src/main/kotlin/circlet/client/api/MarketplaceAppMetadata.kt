package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The metadata of an application from the marketplace.
 */
@ApiSerializable
class MarketplaceAppMetadata
