package circlet.common.permissions

import runtime.featureFlags.FeatureFlag

/**
 * The feature flags that guard an optional feature: the one that offers it and the one that turns
 * it off for new organizations.
 */
data class OptionalFeatureFFs(
    val enabledFlag: FeatureFlag,
    val turnOffForNewOrgsFlag: FeatureFlag
)
