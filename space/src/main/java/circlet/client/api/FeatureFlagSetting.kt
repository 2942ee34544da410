/*
 * Records one feature flag's enablement state for everybody, for listed teams and for member
 * profiles.
 */
package circlet.client.api

import circlet.platform.api.Ref
import platform.common.ApiFlagAnnotation
import runtime.featureFlags.FeatureFlagInfo

/**
 * The immutable property is gated by the Flags.Immutable API flag and defaults to null when not
 * supplied.
 */
data class FeatureFlagSetting(
    val flag: FeatureFlagInfo,
    val enabledForEverybody: Boolean,
    val enabledForTeams: List<Ref<TD_Team>>,
    val enabledForProfiles: List<Ref<TD_MemberProfile>>,
    val selfEditable: Boolean,
    @property:ApiFlagAnnotation(FeatureFlags.Flags.Immutable::class)
    val immutable: Boolean? = null
)
