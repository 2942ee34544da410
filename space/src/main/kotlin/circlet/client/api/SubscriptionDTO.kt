package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription to events of a channel, a webhook or a member.
 */
@ApiSerializable
class SubscriptionDTO
