package circlet.settings

import circlet.client.api.ChatRecordArena
import circlet.client.api.M2ChannelRecord
import circlet.m2.contacts.ChannelEntityLink
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.KCircletClient

/**
 * An existing channel whose settings are shown, by its type's prefix and id (and, for a thread, its message).
 */
data class SimpleChannelEntityLink(
    override val channelType: String,
    override val channelId: String,
    override val messageId: String?
) : ChannelEntityLink {
    /** The channel exists already: its record in the chat record arena. */
    override suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord> =
        Ref(channelId, ChatRecordArena.id(channelId), client.arena)
}
