package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The kind of the billing feed's channel.
 */
@ApiSerializable
class BillingFeed : ChannelType {
    /**
     * Fixed for every instance, and distinct from the article type's prefix.
     */
    override fun prefix(): String = "billing-feed"
}
