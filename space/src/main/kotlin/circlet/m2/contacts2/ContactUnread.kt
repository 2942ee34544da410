package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord

/**
 * Whether the contact has unread messages or mentions of the member; false without an unread status.
 */
val ChatContactRecord.hasUnreadOrMentions: Boolean
    get() = unreadStatus?.run { unread || counter > 0 } ?: false
