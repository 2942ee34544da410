package circlet.m2.contacts

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

/**
 * A link to a chat channel that may not exist on the server yet: its type's prefix, its id when it has one, the
 * message of a thread's channel, and how to get the channel, making it when needed.
 */
interface ChannelEntityLink {
    val channelType: String

    val channelId: String?

    val messageId: String? get() = null

    suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord>
}
