package circlet.m2.contacts.gotoEverything

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import runtime.matchers.PatternMatcher

/**
 * Whether a recent chat is listed: with a text typed, in a share dialog or when not only unread chats are asked for,
 * every chat; otherwise the unread ones only.
 */
fun recentChannelVisible(contact: ChatContactRecord, unreadOnly: Boolean, text: String, inShareContext: Boolean): Boolean =
    text.isNotEmpty() || inShareContext || !unreadOnly || contact.unreadStatus?.unread == true

/**
 * How well a chat's name matches [matcher] (0: no match); with nothing typed every chat matches with
 * [emptyPatternWeight].
 */
fun textMatch(contact: ChatContactRecord, context: ContactInfoContext, matcher: PatternMatcher, emptyPatternWeight: Int): Int =
    if (matcher.isEmpty()) emptyPatternWeight else matcher.matchResult(contact.details.name(context))

/**
 * The order of weighted chats: heavier first; with nothing typed, then the latest message first; then by name
 * ignoring case.
 */
fun <T : ChatContactRecord> getArenaItemsComparator(emptyPattern: Boolean, context: ContactInfoContext): Comparator<Pair<Int, T>> {
    val byWeight = compareByDescending<Pair<Int, T>> { it.first }
    val byRecency = if (emptyPattern) byWeight.thenByDescending { it.second.lastMessage?.time ?: 0L } else byWeight
    return byRecency.thenBy(String.CASE_INSENSITIVE_ORDER) { it.second.details.name(context) }
}
