package circlet.m2.contacts.drafts

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.toMessageInfo
import circlet.platform.client.ClientArena

/**
 * The contact of a conversation whose channel the service does not have yet. While messages are written in it,
 * its record in [arena] shows the last of them, as the contact list does for a channel; [clear] puts the record
 * back as it came. [parent] is the contact of the channel a thread's draft belongs to.
 */
class NewChannelContact(
    private val initial: ChatContactRecord,
    val context: ContactInfoContext,
    private val arena: ClientArena,
    val parent: ChatContactRecord?
) {
    var contact: ChatContactRecord = initial
        private set

    val key: String get() = initial.key

    /**
     * Shows the last of [messages] (written here, oldest first) as the contact's last message.
     */
    fun update(messages: List<ChannelItemModel>) {
        val last = messages.lastOrNull()
        if (last == null) {
            clear()
            return
        }
        contact = initial.copy(lastMessage = toMessageInfo(last), previewText = last.text)
        arena.unsafeApplyOptimisticUpdate(listOf(contact))
    }

    fun clear() {
        contact = initial
        arena.unsafeApplyOptimisticUpdate(listOf(initial))
    }
}
