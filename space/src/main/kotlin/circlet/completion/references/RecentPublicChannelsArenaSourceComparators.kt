package circlet.completion.references

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.lastActivity

// The order of recent public channels when nothing is typed, one key per link of the chain: pinned channels first,
// then channels with unread messages, then the latest activity first (last message, else the channel's or the
// contact's creation), then by name (descending, as the last link of the chain is).

/**
 * Pinned channels first.
 */
internal class RecentPublicChannelsArenaSourceLoadFromArenaInlinedCompareByClosure : Comparator<ChatContactRecord> {
    /**
     * compareValues puts false before true, so negating pinned puts pinned channels first.
     */
    override fun compare(a: ChatContactRecord, b: ChatContactRecord): Int = compareValues(!a.pinned, !b.pinned)
}

/**
 * [previous], then channels with unread messages first.
 */
internal class RecentPublicChannelsArenaSourceLoadFromArenaInlinedThenByClosure(
    private val previous: Comparator<ChatContactRecord>
) : Comparator<ChatContactRecord> {
    override fun compare(a: ChatContactRecord, b: ChatContactRecord): Int =
        previous.compare(a, b).takeIf { it != 0 } ?: compareValues(!unread(a), !unread(b))

    /**
     * A channel with no unread status counts as read.
     */
    private fun unread(contact: ChatContactRecord): Boolean = contact.unreadStatus?.unread == true
}

/**
 * [previous], then the latest activity first.
 */
internal class RecentPublicChannelsArenaSourceLoadFromArenaInlinedThenByDescendingClosure(
    private val previous: Comparator<ChatContactRecord>
) : Comparator<ChatContactRecord> {
    override fun compare(a: ChatContactRecord, b: ChatContactRecord): Int =
        previous.compare(a, b).takeIf { it != 0 } ?: compareValues(lastActivity(b), lastActivity(a))
}

/**
 * [previous], then by the name [context] gives a channel, descending.
 */
internal class RecentPublicChannelsArenaSourceLoadFromArenaInlinedThenByDescendingClosure2(
    private val previous: Comparator<ChatContactRecord>,
    private val context: ContactInfoContext
) : Comparator<ChatContactRecord> {
    override fun compare(a: ChatContactRecord, b: ChatContactRecord): Int =
        previous.compare(a, b).takeIf { it != 0 } ?: compareValues(b.details.name(context), a.details.name(context))
}
