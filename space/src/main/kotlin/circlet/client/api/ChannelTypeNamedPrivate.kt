package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The named private channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeNamedPrivate : ChannelType {
    /**
     * The camel case matters, because contacts carry this exact string.
     */
    override fun prefix(): String = "namedPrivate"
}
