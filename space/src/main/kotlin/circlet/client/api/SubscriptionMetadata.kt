package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The metadata of a subscription.
 */
@ApiSerializable
class SubscriptionMetadata
