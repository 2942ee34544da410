/*
 * Holds extension helpers for the billing model. Money arithmetic rounds each result to four
 * decimals and rejects mixed currencies. Tier helpers classify tiers, name them, and map them for
 * on-premises installs. Per-tier custom field quotas are plain functions. Purchased plans get
 * derived views, where tier feeds trueTier, and trueTier together with spentTrials feeds
 * availableTrials.
 */
package circlet.client.api

import circlet.platform.api.ANow
import circlet.platform.api.KotlinXDate
import circlet.platform.api.plusDays
import circlet.platform.api.toDate

/**
 * A negative limit means unlimited, while zero is a real limit of zero.
 */
val TierEntityUsage.isUnlimited: Boolean get() = limit < 0

/**
 * Each operator passes its Double result through round4, where Math.rint sends ties to the even
 * neighbour.
 */
operator fun Money.times(number: Int) = Money(Money.round4(amount * number), currency)

operator fun Money.times(number: Long) = Money(Money.round4(amount * number), currency)

/**
 * For example, 1.0 / 3 gives 0.3333. Division by zero raises no error, because the Double result
 * is infinite or NaN and round4 leaves it that way.
 */
operator fun Money.div(number: Int) = Money(Money.round4(amount / number), currency)

operator fun Money.div(number: Long) = Money(Money.round4(amount / number), currency)

operator fun Money.plus(that: Money): Money {
    // Amounts are never converted, so mismatched currencies throw IllegalArgumentException.
    require(this.currency == that.currency)
    return Money(Money.round4(this.amount + that.amount), currency)
}

operator fun Money.minus(that: Money): Money {
    require(this.currency == that.currency)
    return Money(Money.round4(this.amount - that.amount), currency)
}

fun Money.compare(that: Money): Int {
    require(this.currency == that.currency)
    return when {
        this.amount < that.amount -> -1
        this.amount > that.amount -> 1
        else -> 0
    }
}

// Rounds to four decimal places.
fun Money.Companion.round4(value: Double): Double = (Math.rint(value * 10000) / 10000)

/**
 * A license counts as valid only for paid tiers, so Free and Beta fail.
 */
fun Tier.isValidLicense(): Boolean = !isFree

val Tier.isFree: Boolean
    get() = when (this) {
        Tier.Free, Tier.Beta -> true
        Tier.Team, Tier.Organization, Tier.Classroom, Tier.Enterprise -> false
    }

val Tier.readableName: String
    get() = when (this) {
        Tier.Free -> "Free"
        Tier.Beta -> "Beta"
        Tier.Team -> "Team"
        Tier.Organization -> "Organization"
        Tier.Classroom -> "Classroom"
        Tier.Enterprise -> "Enterprise"
    }

fun Tier.tierName(onPrem: Boolean): String =
    if (onPrem) {
        this.tierNameOnPrem
    } else {
        this.tierName
    }

/**
 * Team and Classroom reuse the cloud name, and the other tiers get fixed on-premises codes.
 */
val Tier.tierNameOnPrem: String
    get() = when (this) {
        Tier.Free -> "SPPF"
        Tier.Beta -> "SPPB"
        Tier.Team -> tierName
        Tier.Organization -> "SPPO"
        Tier.Enterprise -> "SPPE"
        Tier.Classroom -> tierName
    }

/**
 * On-premises, Team and Classroom move up to Organization, and every other tier maps to itself.
 */
val Tier.nearestHigherPlanOnPrem: Tier
    get() = when (this) {
        Tier.Free -> Tier.Free
        Tier.Beta -> Tier.Beta
        Tier.Team -> Tier.Organization
        Tier.Classroom -> Tier.Organization
        Tier.Organization -> Tier.Organization
        Tier.Enterprise -> Tier.Enterprise
    }

fun TierFeature.tier(onPrem: Boolean): Tier {
    val tier = tier
    return if (onPrem) {
        tier.nearestHigherPlanOnPrem
    } else {
        tier
    }
}

/**
 * This uses Tier's natural ordering and the feature's cloud tier, not the on-premises mapping from
 * tier(onPrem).
 */
fun Tier.hasFeature(feature: TierFeature): Boolean = this >= feature.tier

// Unlimited counts as Int.MAX_VALUE, None as zero.
operator fun CustomFieldAmount.compareTo(that: Int): Int {
    val amount = when (this) {
        is CustomFieldAmount.None -> 0
        is CustomFieldAmount.Unlimited -> Int.MAX_VALUE
        is CustomFieldAmount.Limited -> this.amount
    }
    // Only the sign matters to callers. For example, Limited(2) compared with 3 gives -1, so
    // Limited(2) < 3 holds.
    return amount - that
}

/**
 * Free gets one issue custom field and Team two, while every other tier is unlimited.
 */
val ISSUE_CUSTOM_FIELD_TIER_QUOTA: (Tier) -> CustomFieldAmount = {
    when (it) {
        Tier.Free -> CustomFieldAmount.Limited(1)
        Tier.Beta -> CustomFieldAmount.Unlimited
        Tier.Team -> CustomFieldAmount.Limited(2)
        Tier.Organization -> CustomFieldAmount.Unlimited
        Tier.Classroom -> CustomFieldAmount.Unlimited
        Tier.Enterprise -> CustomFieldAmount.Unlimited
    }
}

/**
 * Free and Team get no custom fields here, and the other tiers are unlimited.
 */
val DEFAULT_CUSTOM_FIELD_TIER_QUOTA: (Tier) -> CustomFieldAmount = {
    when (it) {
        Tier.Free -> CustomFieldAmount.None
        Tier.Beta -> CustomFieldAmount.Unlimited
        Tier.Team -> CustomFieldAmount.None
        Tier.Organization -> CustomFieldAmount.Unlimited
        Tier.Classroom -> CustomFieldAmount.Unlimited
        Tier.Enterprise -> CustomFieldAmount.Unlimited
    }
}

val UNLIMITED_CUSTOM_FIELD_TIER_QUOTA: (Tier) -> CustomFieldAmount = {
    when (it) {
        Tier.Free -> CustomFieldAmount.Unlimited
        Tier.Beta -> CustomFieldAmount.Unlimited
        Tier.Team -> CustomFieldAmount.Unlimited
        Tier.Organization -> CustomFieldAmount.Unlimited
        Tier.Classroom -> CustomFieldAmount.Unlimited
        Tier.Enterprise -> CustomFieldAmount.Unlimited
    }
}

const val zeroPlanId: PurchasableTierId = "zero"

/**
 * During a trial, tier holds the trial tier, so the base plan is looked up instead. If that name
 * matches no tier, or isTrial is null or false, tier is used.
 */
val PurchasedBillingPlan.trueTier: Tier
    get() {
        return if (isTrial == true && trialBasePlan != null) {
            Tier.findTier(trialBasePlan) ?: tier
        } else {
            tier
        }
    }

val PurchasedBillingPlan.trialTier: Tier?
    get() {
        // A null isTrial counts as no trial.
        if (isTrial == true) {
            return tier
        }
        return null
    }

val PurchasedBillingPlan.availableTrials: List<AvailableTrial>
    get() {
        // Free is offered Team and Organization, and Team is offered Organization, each for 30
        // days. Offers whose tierName is in spentTrials are removed. For example, a Free plan that
        // has spent Team keeps only Organization, and a null spentTrials removes nothing.
        return when (trueTier) {
            Tier.Free -> listOf(
                AvailableTrial(Tier.Team, 30),
                AvailableTrial(Tier.Organization, 30)
            )
            Tier.Team -> listOf(AvailableTrial(Tier.Organization, 30))
            Tier.Organization, Tier.Enterprise, Tier.Classroom, Tier.Beta -> emptyList()
        }.filterNot { spentTrials?.contains(it.tier.tierName) == true }
    }

val AvailableTrial.endsOn: KotlinXDate
    get() {
        // Today counts as day one, so a 30-day trial ends 29 days from today.
        return ANow.toDate().plusDays(durationDays - 1)
    }

/**
 * A plan name that matches no tier falls back to Free.
 */
val PurchasedBillingPlan.tier: Tier
    get() = Tier.findTier(plan) ?: Tier.Free

val PurchasedBillingPlan.billingPeriodTyped: BillingPeriod?
    get() {
        // Matching ignores case, and any other string gives null.
        return when (billingPeriod.lowercase()) {
            "annual" -> BillingPeriod.Annual
            "monthly" -> BillingPeriod.Monthly
            "infinite" -> BillingPeriod.Infinite
            else -> null
        }
    }
