/*
 * Groups feature flag objects under one class, each defined by a string key, a description, a
 * status and an owning team. Three flags are INTERNAL and WarmupParamsAccessRestrictions is WIP.
 * Code that checks a flag refers to these objects, and the key string names the flag.
 */
package circlet.common.permissions

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagStatus

class SpacePortFeatureFlag {
    object IncrementalWarmup : FeatureFlag(
        key = "SPACEPORT_INCREMENTAL_WARMUP",
        description = "[RDO] Incremental warm-up",
        status = FeatureFlagStatus.INTERNAL,
        owner = "Remote Development Team",
    )

    object RustRoverSupport : FeatureFlag(
        key = "SPACEPORT_RUSTROVER_SUPPORT",
        description = "[RDO] RustRover support",
        status = FeatureFlagStatus.INTERNAL,
        owner = "Remote Development Team",
    )

    object WarmupParamsAccessRestrictions : FeatureFlag(
        key = "SPACEPORT_WARMUP_ACCESS_RESTRICTIONS",
        description = "[RDO] Warm-up params access restriction",
        status = FeatureFlagStatus.WIP,
        owner = "Remote Development Team",
    )

    object HiddenApi : FeatureFlag(
        key = "HIDDEN_API",
        description = "[RDO] Show hidden API in API playground",
        status = FeatureFlagStatus.INTERNAL,
        owner = "Spaceport Team",
    )
}
