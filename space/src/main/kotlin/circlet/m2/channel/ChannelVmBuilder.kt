package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.drafts.NewChannelContact

/**
 * Makes the view model of one channel: of a draft conversation that has no channel yet, of an existing channel, or
 * of an existing channel opened at one message.
 */
interface ChannelVmBuilder {
    /**
     * For a contact whose channel does not exist yet.
     */
    suspend fun createDraftVM(contact: ChatContactRecord): M2ChannelVm

    suspend fun createDraftVM(contact: NewChannelContact): M2ChannelVm

    suspend fun createChannelVM(contact: ChatContactRecord): M2ChannelVm

    /**
     * Opens the channel at messageId rather than at its latest messages.
     */
    suspend fun createMessageLinkVM(contact: ChatContactRecord, messageId: String): M2ChannelVm
}
