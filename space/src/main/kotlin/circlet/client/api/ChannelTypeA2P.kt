package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The A2P channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeA2P : ChannelType {
    /**
     * Contacts carry this exact string, so it must stay as it is.
     */
    override fun prefix(): String = "a2p"
}
