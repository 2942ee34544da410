package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * The reviews of a marketplace application in sum.
 */
@ApiSerializable
class MarketplaceAppReviewData
