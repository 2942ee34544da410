/*
 * Holds one billing snapshot as a data class: the purchased plan, usage counts and costs per
 * resource, and totalCost, with no logic of its own.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

public data class TodayBillingReport(
    val plan: PurchasedBillingPlan,
    val activeUsers: Int,
    val userUsage: Int,
    val userCost: Double,
    @property:ApiFlagAnnotation(cls = CommonFlags.obsolete_v2023_3::class)
    val activeMembers: Int?,
    val storageAllocationB: Long?,
    val storageTotalUsage: Long,
    val storageCost: Double,
    val bandwidthTotalUsage: Long,
    val bandwidthCost: Double,
    val ciUsage: Long,
    val ciCost: Double,
    val appUsage: Long,
    val chatUsage: Long,
    val totalCost: Double
)
