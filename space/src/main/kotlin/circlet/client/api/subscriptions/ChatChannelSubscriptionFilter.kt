package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription filter: the id of the channel whose events are followed (null: any).
 */
@ApiSerializable
class ChatChannelSubscriptionFilter(val channel: String?) : SubscriptionFilter
