package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord

/**
 * Which contacts a list of contacts shows; [opened] tells whether the contact is the one open now.
 */
interface ContactFilter {
    fun filter(contact: ChatContactRecord, opened: Boolean): Boolean
}
