package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a chat channel, named by its prefix.
 */
@ApiSerializable
interface ChannelType {
    fun prefix(): String
}
