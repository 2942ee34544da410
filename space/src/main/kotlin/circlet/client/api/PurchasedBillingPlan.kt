package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

/**
 * A billing plan the organization bought, with the days it runs from and to: the plan's name, its billing period
 * ("annual", "monthly" or "infinite"), whether it is a trial and on top of which plan, and the plans whose trials
 * the organization has spent.
 */
@ApiSerializable
class PurchasedBillingPlan(
    val since: KotlinXDate,
    val till: KotlinXDate,
    val plan: String,
    val billingPeriod: String,
    val isTrial: Boolean?,
    val trialBasePlan: String?,
    val spentTrials: List<String>?
)
