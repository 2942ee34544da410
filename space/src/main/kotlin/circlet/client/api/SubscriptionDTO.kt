package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription to events of a channel, a webhook or a member.
 */
@ApiSerializable
data class SubscriptionDTO(
    /**
     * The member's private feed that a personal subscription delivers to; null for other subscriptions.
     */
    val privateFeed: PrivateFeed?
)
