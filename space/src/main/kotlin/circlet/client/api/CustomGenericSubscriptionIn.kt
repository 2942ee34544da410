package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The events and filters of a channel's or a member's custom subscription, as it is sent.
 */
@ApiSerializable
class CustomGenericSubscriptionIn
