package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

/**
 * A billing plan the organization bought, with the days it runs from and to.
 */
@ApiSerializable
class PurchasedBillingPlan(
    val since: KotlinXDate,
    val till: KotlinXDate
)
