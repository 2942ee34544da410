package circlet.client.api

/**
 * How often a purchased plan is billed.
 */
enum class BillingPeriod { Annual, Monthly, Infinite }
