/*
 * Holds billing report data and resolves which purchased plan applies on a given date.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate

data class BillingReport(
    val plans: List<PurchasedBillingPlan>,
    val reportDays: List<BillingReportDay>,
    val bandwidthAllocation: Long?,
    val ciAllocation: Long?,
    val serverToday: KotlinXDate,
    val earliestBillingDate: KotlinXDate
) {

    /**
     * Out-of-range dates clamp to the first or last plan; an empty plans list makes first() throw.
     */
    fun planAt(date: KotlinXDate): PurchasedBillingPlan {
        return when {
            date < plans.first().since -> plans.first()
            date > plans.last().till -> plans.last()
            else -> plans.first { date <= it.till && date >= it.since }
        }
    }
}
