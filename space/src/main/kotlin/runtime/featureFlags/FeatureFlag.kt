package runtime.featureFlags

import kotlinx.datetime.LocalDate

/**
 * A feature flag of the product: its name, what it turns on, its status, its owner and the date it
 * was added (the flags are declared with `key` or `code` for the name, `since` for the date and
 * `phabId` for the issue).
 */
abstract class FeatureFlag(
    name: String? = null,
    val description: String,
    val status: FeatureFlagStatus,
    val owner: String,
    date: LocalDate? = null,
    issueId: Int? = null,
    key: String? = null,
    code: String? = null,
    since: LocalDate? = null,
    phabId: Int? = null
) {
    /**
     * Taken from name, then key, then code. With none of them given, the constructor throws
     * NullPointerException.
     */
    val name: String = name ?: key ?: code!!
    /**
     * When both are given, date wins over since, and issueId over phabId.
     */
    val date: LocalDate? = date ?: since
    val issueId: Int? = issueId ?: phabId

    /**
     * The flag in its API form.
     */
    fun toApi(): FeatureFlagInfo = FeatureFlagInfo(name, description)

    override fun toString(): String = name
}

/**
 * Month runs from 1 to 12. An invalid date throws.
 */
fun ffDate(year: Int, month: Int, day: Int): LocalDate = LocalDate(year, month, day)

/**
 * Whether the flag is for internal use only (its status is [FeatureFlagStatus.INTERNAL]).
 */
fun FeatureFlag.isInternal(): Boolean = status == FeatureFlagStatus.INTERNAL
