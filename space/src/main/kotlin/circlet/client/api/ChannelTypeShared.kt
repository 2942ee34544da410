package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The shared channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeShared : ChannelType {
    /**
     * This is the name contacts carry for shared channels, so keep it unchanged.
     */
    override fun prefix(): String = "shared"
}
