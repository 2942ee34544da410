package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription filter: the emojis whose reactions are followed (none: any).
 */
@ApiSerializable
class ChatMessageReactionSubscriptionFilter(val emojis: List<String>) : SubscriptionFilter
