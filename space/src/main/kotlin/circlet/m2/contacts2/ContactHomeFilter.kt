package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord

/**
 * The contacts of the home group: those of its own [homeTypes], and those of the other groups' types that are
 * duplicated at home while they have unread messages ([showUnreadTypes]) or unread mentions ([showMentionsTypes]).
 * The messages that count for the member (mentions, direct messages) are the unread status' counter; the unread
 * flag alone marks any unread message.
 */
data class ContactHomeFilter(
    val homeTypes: Set<String>,
    val showUnreadTypes: Set<String>,
    val showMentionsTypes: Set<String>,
    val hiddenResolvedChannelTypes: Set<String>
) : ContactFilter {
    override fun filter(contact: ChatContactRecord, opened: Boolean): Boolean {
        val type = contact.channelType
        val unreadStatus = contact.unreadStatus
        val shown = type in homeTypes ||
            type in showUnreadTypes && unreadStatus?.unread == true ||
            type in showMentionsTypes && (unreadStatus?.counter ?: 0) > 0
        return shown && !hiddenAsResolved(contact, opened, hiddenResolvedChannelTypes)
    }
}
