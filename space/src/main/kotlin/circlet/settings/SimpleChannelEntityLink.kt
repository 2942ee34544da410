package circlet.settings

import circlet.client.api.M2ChannelRecord
import circlet.m2.contacts.ChannelEntityLink
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

/**
 * A channel that exists already, by its type's prefix and id, and for a thread the message it is on.
 */
data class SimpleChannelEntityLink(
    override val channelType: String,
    override val channelId: String,
    override val messageId: String?
) : ChannelEntityLink {
    /**
     * Calls the two-argument createChannel with the stored id; messageId is not passed.
     */
    override suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord> = createChannel(client, channelId)
}
