package circlet.m2.contacts2

import circlet.client.api.ChannelTypeCodeReview
import circlet.client.api.chat.ChatContactRecord

class ContactInboxFilter(private val hiddenResolvedChannelTypes: Set<String>, private val additionalTypes: List<String>) : ContactFilter {
    /**
     * Code review channels always count as inbox types, ahead of any additional ones.
     */
    val types: List<String> = listOf(ChannelTypeCodeReview().prefix()) + additionalTypes

    override fun filter(contact: ChatContactRecord, opened: Boolean): Boolean {
        val type = contact.channelType
        // Contacts outside the inbox types, or resolved ones of hidden types, stay only while they still need attention
        if (!types.contains(type) || hiddenResolvedChannelTypes.contains(type) && contact.details.resolved()) {
            val unreadStatus = contact.unreadStatus
            if (unreadStatus == null || !unreadStatus.unread) {
                // Example: an unopened, unpinned contact with a blank draft and nothing unread is
                // dropped.
                if (!opened && !contact.pinned && contact.draft.isNullOrBlank()) return false
            }
        }

        return true
    }
}
