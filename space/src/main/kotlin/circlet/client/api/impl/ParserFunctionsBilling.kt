// The parse_ and jsonify_ functions of the billing service's API types that its proxy calls: each
// reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.AvailableTrial
import circlet.client.api.BillingReport
import circlet.client.api.BillingReportDay
import circlet.client.api.Overdrafts
import circlet.client.api.PurchasedBillingPlan
import circlet.client.api.Tier
import circlet.client.api.TierFeatureLimits
import circlet.client.api.TodayBillingReport
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

/**
 * "since", "till", "plan" and "billingPeriod" must be present, because the !! throws when a key is
 * absent. The other three fields come out null both when the key is missing and when it holds JSON
 * null.
 */
fun parse_PurchasedBillingPlan(json: JsonElement, context: CallContext): PurchasedBillingPlan {
    val obj = json.asObject()
    return PurchasedBillingPlan(
        since = KotlinXDate.parse(obj["since"]!!.asValue().stringValue()),
        till = KotlinXDate.parse(obj["till"]!!.asValue().stringValue()),
        plan = obj["plan"]!!.asValue().stringValue(),
        billingPeriod = obj["billingPeriod"]!!.asValue().stringValue(),
        isTrial = obj["isTrial"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        trialBasePlan = obj["trialBasePlan"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        spentTrials = obj["spentTrials"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> x.asValue().stringValue() }
    )
}

/**
 * Reads nothing from json, so every input yields the same default BillingReportDay.
 * parse_Overdrafts behaves the same way.
 */
fun parse_BillingReportDay(json: JsonElement, context: CallContext): BillingReportDay = BillingReportDay()

/**
 * Both arrays are required and keep their element order; an empty array gives an empty list. Each
 * plan goes through parse_PurchasedBillingPlan, so one plan lacking a required field fails the
 * whole report.
 */
suspend fun parse_BillingReport(json: JsonElement, context: CallContext): BillingReport {
    val obj = json.asObject()
    return BillingReport(
        plans = obj["plans"]!!.asArray().map { x -> parse_PurchasedBillingPlan(x, context) },
        reportDays = obj["reportDays"]!!.asArray().map { x -> parse_BillingReportDay(x, context) },
        bandwidthAllocation = obj["bandwidthAllocation"]?.takeUnless { it.isNull() }?.asValue()?.longValue(),
        ciAllocation = obj["ciAllocation"]?.takeUnless { it.isNull() }?.asValue()?.longValue(),
        serverToday = KotlinXDate.parse(obj["serverToday"]!!.asValue().stringValue()),
        earliestBillingDate = KotlinXDate.parse(obj["earliestBillingDate"]!!.asValue().stringValue())
    )
}

/**
 * Only activeMembers and storageAllocationB may be absent or null. Every usage and cost field is
 * required; costs are read as doubles and usages as ints or longs.
 */
fun parse_TodayBillingReport(json: JsonElement, context: CallContext): TodayBillingReport {
    val obj = json.asObject()
    return TodayBillingReport(
        plan = parse_PurchasedBillingPlan(obj["plan"]!!, context),
        activeUsers = obj["activeUsers"]!!.asValue().intValue(),
        userUsage = obj["userUsage"]!!.asValue().intValue(),
        userCost = obj["userCost"]!!.asValue().doubleValue(),
        activeMembers = obj["activeMembers"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        storageAllocationB = obj["storageAllocationB"]?.takeUnless { it.isNull() }?.asValue()?.longValue(),
        storageTotalUsage = obj["storageTotalUsage"]!!.asValue().longValue(),
        storageCost = obj["storageCost"]!!.asValue().doubleValue(),
        bandwidthTotalUsage = obj["bandwidthTotalUsage"]!!.asValue().longValue(),
        bandwidthCost = obj["bandwidthCost"]!!.asValue().doubleValue(),
        ciUsage = obj["ciUsage"]!!.asValue().longValue(),
        ciCost = obj["ciCost"]!!.asValue().doubleValue(),
        appUsage = obj["appUsage"]!!.asValue().longValue(),
        chatUsage = obj["chatUsage"]!!.asValue().longValue(),
        totalCost = obj["totalCost"]!!.asValue().doubleValue()
    )
}

fun parse_Overdrafts(json: JsonElement, context: CallContext): Overdrafts = Overdrafts()

/**
 * enumValueOf needs the exact constant name and throws IllegalArgumentException on any other
 * string. So a tier this Tier lacks fails the whole parse, and a present trueTier is checked the
 * same way.
 */
fun parse_TierFeatureLimits(json: JsonElement, context: CallContext): TierFeatureLimits {
    val obj = json.asObject()
    return TierFeatureLimits(
        tier = enumValueOf<Tier>(obj["tier"]!!.asValue().stringValue()),
        storageLimit = obj["storageLimit"]?.takeUnless { it.isNull() }?.asValue()?.longValue(),
        trueTier = obj["trueTier"]?.takeUnless { it.isNull() }?.let { enumValueOf<Tier>(it.asValue().stringValue()) },
        hasCardVerifiedAdmin = obj["hasCardVerifiedAdmin"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        applications = parse_TierEntityUsage(obj["applications"]!!, context),
        searchHistoryLimit = obj["searchHistoryLimit"]!!.asValue().intValue(),
        availableTrials = obj["availableTrials"]?.takeUnless { it.isNull() }?.asArray()?.map { x ->
            val trial = x.asObject()
            // Each trial needs both "tier" and "durationDays".
            AvailableTrial(enumValueOf<Tier>(trial["tier"]!!.asValue().stringValue()), trial["durationDays"]!!.asValue().intValue())
        }
    )
}

/**
 * Writes the constant's name, which is the form enumValueOf reads back. Renaming a Tier constant
 * changes what goes on the wire.
 */
fun jsonify_Tier(value: Tier, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}
