package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The channel type of the service's news feed.
 */
@ApiSerializable
class SpaceNewsFeed : ChannelType {
    /**
     * The channel type prefix of the news feed; other channel types return their own.
     */
    override fun prefix(): String = "spnews"
}
