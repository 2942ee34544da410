package circlet.client.api

/**
 * The id of a plan that can be purchased.
 */
typealias PurchasableTierId = String
