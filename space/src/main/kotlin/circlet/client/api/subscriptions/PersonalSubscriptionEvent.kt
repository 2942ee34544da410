package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * An event a member can subscribe a personal feed to: its code, and the feature flag (if any) that must be on for
 * the event to be offered.
 */
@ApiSerializable
data class PersonalSubscriptionEvent(
    val eventCode: String,
    val featureFlag: String?
)
