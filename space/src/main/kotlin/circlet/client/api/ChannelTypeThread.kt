package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The thread channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeThread : ChannelType {
    /**
     * Thread contacts carry this string, so keep it as it is.
     */
    override fun prefix(): String = "thread"
}
