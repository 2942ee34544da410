package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The P2P channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeP2P : ChannelType {
    /**
     * Contacts of p2p channels carry this string exactly, so keep it unchanged.
     */
    override fun prefix(): String = "p2p"
}
