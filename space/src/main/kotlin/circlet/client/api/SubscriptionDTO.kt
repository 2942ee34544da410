package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription to events of a channel, a webhook or a member.
 */
@ApiSerializable
data class SubscriptionDTO(
    val id: String,
    val name: String,
    val enabled: Boolean,
    val subscription: CustomGenericSubscription,
    /**
     * The application a webhook's subscription belongs to, with the rights it asks for; null for others.
     */
    val application: Ref<ES_App>?,
    val requestedAuthentication: SubscriptionRequestedAuthorizations?,
    /**
     * The member's private feed that a personal subscription delivers to; null for other subscriptions.
     */
    val privateFeed: PrivateFeed?
)
