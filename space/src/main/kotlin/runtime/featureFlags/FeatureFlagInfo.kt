package runtime.featureFlags

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a feature flag is.
 */
@ApiSerializable
class FeatureFlagInfo
