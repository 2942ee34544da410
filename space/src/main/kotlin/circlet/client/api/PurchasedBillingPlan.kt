package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A billing plan the organization bought.
 */
@ApiSerializable
class PurchasedBillingPlan
