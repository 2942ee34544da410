package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The conversation channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeConversation : ChannelType {
    /**
     * This is the name contacts carry for conversations, so keep it unchanged.
     */
    override fun prefix(): String = "conversation"
}
