package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The obsolete channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeObsolete : ChannelType {
    /**
     * Obsolete channels' contacts still carry this string, so keep it unchanged.
     */
    override fun prefix(): String = "obsolete"
}
