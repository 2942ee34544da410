package runtime.featureFlags

import circlet.platform.api.serialization.ApiSerializable

/**
 * A feature flag as the API gives it: its name and what it turns on.
 */
@ApiSerializable
class FeatureFlagInfo(val name: String, val description: String)
