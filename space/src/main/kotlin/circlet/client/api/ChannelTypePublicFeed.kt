package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The public feed channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypePublicFeed : ChannelType {
    /**
     * The camel case matters, because contacts carry this exact string.
     */
    override fun prefix(): String = "publicFeed"
}
