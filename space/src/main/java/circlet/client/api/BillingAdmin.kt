/*
 * Declares the deprecated, hidden HTTP API under the "billing-admin" resource for billing
 * administration. Its calls read billing reports and overdraft limits, set overdrafts, activate a
 * trial tier, and read tier feature limits. Rights annotations gate most calls by permission.
 * Trial activation is also gated by an API flag tied to an on-premises version marker.
 * featuresUpdated takes a LifetimeSource and returns a channel of Unit values, and it has no HTTP
 * mapping.
 */
package circlet.client.api

import circlet.common.permissions.SystemAdmin
import circlet.common.permissions.ViewUsageData
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi(resource = "billing-admin")
@HttpApiDeprecated(
    since = "2024-04-03",
    message = "Candidate to be removed from CodeCanvas",
    hidden = true
)
interface BillingAdmin : Api {

    /**
     * The billing period reaches the server as a plain path segment, so nothing checks its format
     * at this layer.
     */
    @Rest.Get("reports/{billingPeriod}", displayName = "Get billing report")
    @HttpApiDoc("Returns a billing report for the given billing period")
    @Rights(ViewUsageData::class)
    suspend fun billingReport(billingPeriod: String): BillingReport

    @Rest.Get("reports/today", displayName = "Get billing report for today")
    @HttpApiDoc("Returns a billing report for today")
    @Rights(ViewUsageData::class)
    suspend fun billingReportByDate(date: KotlinXDate): TodayBillingReport

    /**
     * Setting overdrafts needs Superadmin, while reading them needs only ViewUsageData. All three
     * limits are replaced together in one call.
     */
    @Http.Put("overdrafts", displayName = "Set overdrafts")
    @Rights(SystemAdmin.Superadmin::class)
    suspend fun updateOverdrafts(storage: Int, bandwidth: Int, ciCredits: Int)

    @Http.Get("overdrafts", displayName = "Get overdrafts")
    @Rights(ViewUsageData::class)
    suspend fun getOverdrafts(): Overdrafts

    @Http.Put(
        "trial",
        displayName = "Activate trial. Not available for On-Premises installations."
    )
    @Rights(SystemAdmin.Superadmin::class)
    @ApiFlagAnnotation(Flags.ActivateTrial::class)
    suspend fun activateTrial(trialTier: Tier)

    /**
     * Groups this API's flags under the "billadm" key. ActivateTrial is flag 1 and is bound to an
     * on-premises version marker.
     */
    object Flags : ApiFlags("billadm") {
        object ActivateTrial : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }

    /**
     * This call has no Rights annotation, unlike the other HTTP calls here.
     */
    @Http.Get("features", displayName = "Get features")
    suspend fun features(): TierFeatureLimits

    /**
     * This call has no HTTP annotation, so it is not mapped to a REST route like the calls above.
     */
    suspend fun featuresUpdated(
        lifetime: LifetimeSource
    ): ReceiveChannel<Unit>
}
