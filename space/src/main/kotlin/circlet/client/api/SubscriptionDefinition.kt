package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A named subscription that a webhook is created with.
 */
@ApiSerializable
class SubscriptionDefinition(
    val name: String,
    val subscription: CustomGenericSubscriptionIn
)
