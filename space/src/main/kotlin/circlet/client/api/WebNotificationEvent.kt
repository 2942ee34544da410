package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.featureFlags.FeatureFlagInfo

/**
 * An event of the notifications shown in the browser, and the feature flag it comes under, if any.
 */
@ApiSerializable
interface WebNotificationEvent {
    val id: String
    /**
     * Null when the event comes under no feature flag.
     */
    val featureFlag: FeatureFlagInfo?
}
