package circlet.client.api

import runtime.featureFlags.FeatureFlagInfo

/**
 * A right as the client shows it: its right type's code and its own code (what the service names it by, see
 * `toDTO`), its title and description, and the feature flag it stands behind, if any.
 */
data class CRight(
    val typeCode: String,
    val code: String,
    val title: String,
    val description: String,
    val featureFlag: FeatureFlagInfo?
)
