package circlet.client.api.apps

/**
 * The order of the applications of the marketplace.
 */
enum class MarketplaceAppOrder
