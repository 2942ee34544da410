package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription filter as it is sent: the id of the channel whose events are followed (null: any).
 */
@ApiSerializable
class ChatChannelSubscriptionFilterIn(val channel: String?) : SubscriptionFilterIn
