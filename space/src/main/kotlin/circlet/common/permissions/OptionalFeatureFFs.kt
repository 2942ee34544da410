package circlet.common.permissions

import runtime.featureFlags.FeatureFlag

/**
 * The feature flags that guard an optional feature: the one that offers it, the one that turns it
 * off for new organizations and, where there is one, the one that lets an organization turn it off
 * (none of the features gives one).
 */
data class OptionalFeatureFFs(
    val enabledFlag: FeatureFlag,
    val turnOffForNewOrgsFlag: FeatureFlag,
    val allowToTurnOffFeature: FeatureFlag? = null
)
