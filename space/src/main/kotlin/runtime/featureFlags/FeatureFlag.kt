package runtime.featureFlags

import kotlinx.datetime.LocalDate

/**
 * A feature flag of the product: its name, what it turns on, its status, its owner and the date it
 * was added.
 */
abstract class FeatureFlag(
    val name: String,
    val description: String,
    val status: FeatureFlagStatus,
    val owner: String,
    val date: LocalDate? = null,
    val issueId: Int? = null
) {
    override fun toString(): String = name
}

fun ffDate(year: Int, month: Int, day: Int): LocalDate = LocalDate(year, month, day)
