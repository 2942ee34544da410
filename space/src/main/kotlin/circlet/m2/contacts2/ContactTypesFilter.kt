package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord

/**
 * The contacts of a group: those whose channel type is one of the group's [types]. A resolved contact of a type in
 * [hiddenResolvedChannelTypes] is hidden unless it is open, pinned, has a draft or has something unread.
 */
data class ContactTypesFilter(val types: Set<String>, val hiddenResolvedChannelTypes: Set<String>) : ContactFilter {
    /**
     * A contact whose type is outside [types] is never shown. [opened] keeps the open contact
     * listed even when it is resolved. A null unread status counts as read.
     */
    override fun filter(contact: ChatContactRecord, opened: Boolean): Boolean =
        contact.channelType in types && !hiddenAsResolved(contact, opened, hiddenResolvedChannelTypes)
}

/**
 * Whether the contact is hidden as resolved: its type hides resolved contacts, it is resolved and nothing keeps it
 * in view (open, pinned, a draft or something unread).
 */
internal fun hiddenAsResolved(contact: ChatContactRecord, opened: Boolean, hiddenResolvedChannelTypes: Set<String>): Boolean =
    contact.channelType in hiddenResolvedChannelTypes && contact.details.resolved() &&
        contact.unreadStatus?.unread != true && !opened && !contact.pinned && contact.draft.isNullOrBlank()
