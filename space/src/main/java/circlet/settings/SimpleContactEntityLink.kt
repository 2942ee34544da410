/*
 * Adapts a chat contact record into a channel link with a navigation target. Channel type, channel
 * id and thread message id are captured from the contact once, at construction. Location and
 * contactRecord read the current contact, which createChannel replaces after ensuring a channel
 * record exists.
 */
package circlet.settings

import circlet.client.api.ChannelLocation
import circlet.client.api.M2ChannelRecord
import circlet.client.api.Navigator
import circlet.client.api.chat.ChatContactRecord
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.m2.contacts.ChannelEntityLink
import circlet.m2.contacts2.asThread
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.ensureChannelRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

data class SimpleContactEntityLink(private var contact: ChatContactRecord) : ChannelEntityLink,
    GotoItemDetails, GotoItemDetailsWithLocation {
    override val channelType: String = contact.channelType

    /**
     * Computed once, so it keeps its initial value even after createChannel replaces the contact.
     */
    override val channelId: String? = contact.channelIdOrNull

    /**
     * Null unless the details are a thread with a message and the channel type is exactly
     * "thread".
     */
    override val messageId: String? = (contact.details.asThread)?.message?.id?.let {
        when {
            // messageId makes sense for only threads
            contact.channelType == "thread" -> it
            else -> null
        }
    }

    val contactRecord: ChatContactRecord get() = contact

    override val location: ChannelLocation
        get() = Navigator.im.chat(contact.key)

    override suspend fun createChannel(client: KCircletClient): Ref<M2ChannelRecord> {
        val channel = contact.ensureChannelRecord(client)
        // Stores a copy carrying the channel's id, so later reads of contactRecord see that id.
        contact = contact.copy(id = channel.id)
        return channel
    }
}
