package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription filter as it is sent: the emojis whose reactions are followed (none: any).
 */
@ApiSerializable
class ChatMessageReactionSubscriptionFilterIn(val emojis: List<String>) : SubscriptionFilterIn
