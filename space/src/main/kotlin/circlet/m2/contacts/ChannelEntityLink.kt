package circlet.m2.contacts

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

/**
 * A channel whose settings are shown, by its type's prefix, its id (null while the channel does not exist yet) and,
 * for a thread, the message it is on.
 */
interface ChannelEntityLink {
    val channelType: String
    val channelId: String?
    val messageId: String? get() = null

    /**
     * The channel's record, the channel created first where it does not exist yet.
     */
    suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord>
}
