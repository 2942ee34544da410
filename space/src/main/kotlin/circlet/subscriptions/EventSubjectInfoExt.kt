package circlet.subscriptions

import circlet.builtin.OptionalFeaturesVM
import circlet.client.api.EventSubjectInfoDTO
import circlet.permissions.FeatureFlagsVm

/**
 * Whether the subject may be offered: its feature flag, if any, is on and its optional feature,
 * if any, is enabled.
 */
fun EventSubjectInfoDTO.ffAndFeatureEnabled(featureFlags: FeatureFlagsVm, optionalFeatures: OptionalFeaturesVM): Boolean =
    (featureFlag?.let { featureFlags.isEnabled(it).value } ?: true) &&
        (optionalFeature?.let { it in optionalFeatures.enabledOptionalFeatures.value } ?: true)
