package circlet.client.api

/**
 * A trial of a plan that the organization may still start, and how many days it lasts.
 */
data class AvailableTrial(
    val tier: Tier,
    val durationDays: Int
)
