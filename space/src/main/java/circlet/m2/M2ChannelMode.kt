/*
 * Bundles the page sizes and flags that a channel view model and its view read to decide loading,
 * input, scrolling, reading and rendering behaviour. Each nested subclass fixes one preset:
 * messenger, thread panel, inline thread, full-screen thread parent, feed and code discussion. The
 * extension functions below build user-facing text from a channel vm's mode, contact and
 * archived/deleted state: the word for a post, the input placeholder and the read-only reason.
 * limitedContactName shortens long names for the messenger placeholder.
 */
package circlet.m2

import circlet.client.api.ArticleChannelType
import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatScrollableMode
import circlet.m2.channel.FirstUnreadAnchor
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.M2MessageListInitializer
import circlet.m2.extensions.getReadOnlyReason
import circlet.m2.threads.M2ThreadPreviewVm
import runtime.stringUtils.ellipsize

/**
 * Messenger takes these two as its default sizes: INITIAL_CHAT_PAGE_SIZE for the first load,
 * CHAT_PAGE_SIZE for each later load.
 */
const val CHAT_PAGE_SIZE = 20
const val INITIAL_CHAT_PAGE_SIZE = 10
const val STANDALONE_BLOG_COMMENTS = 50
const val FEED_BLOG_COMMENTS = 5
const val OFFLINE_MULTIPLIER = 1

/**
 * This class controls channel vm and view behaviour.
 */
abstract class M2ChannelMode(
    var initialListSize: Int,
    var loadMoreSize: Int,
    val unreadFirst: Boolean,
    val autoFocus: Boolean,
    val inputMode: InputMode,
    val withDateSeparators: Boolean,
    val withCount: Boolean,
    val hasScroll: Boolean,
    val forceShowSender: (ChannelItemModel) -> Boolean,
    val threadPanel: Boolean = false,
    val showTyping: Boolean = false,
    val showContent: Boolean = true,
    val externalScrollEnable: Boolean = false,
    val initialScrollMode: ChatScrollableMode? = null,
    val autoRead: Boolean = true,
    val showPostponeAction: Boolean = true,
    /**
     * Expand thread when clicking on message or thread preview item
     */
    val inlineThread: Boolean = false,
    /**
     * Render messages with a collapsed body with an option to expand into full message
     */
    val collapseLongMessages : Boolean = inlineThread,
) {
    /**
     * Empty unless a subclass overrides it. Feed puts its page sizes in it, so Feeds with
     * different sizes get different keys.
     */
    open val parameterKey = ""

    /**
     * The default ignores both arguments and returns the constructor value. That value is a var,
     * so any later change to it is what gets returned.
     */
    open fun initialListSize(initializer: M2MessageListInitializer, contact: ChatContactRecord): Int {
        return initialListSize
    }

    /**
     * The positional arguments set unreadFirst, autoFocus, date separators and scroll to true, and
     * withCount to false. Thread panel and typing are also on. collapseLongMessages is not passed,
     * so it takes the value of inlineThread.
     */
    class Messenger(
        initialListSize: Int = INITIAL_CHAT_PAGE_SIZE,
        loadMoreSize: Int = CHAT_PAGE_SIZE,
        showContent: Boolean = true,
        autoRead: Boolean = true,
        showPostponeAction: Boolean = true,
        inlineThread: Boolean = false,
        inputMode: InputMode = InputMode.NORMAL,
        forceShowSender: (ChannelItemModel) -> Boolean = { false }
    ) : M2ChannelMode(
        initialListSize, loadMoreSize, true, true, inputMode, true, false, true, forceShowSender,
        threadPanel = true, showTyping = true, showContent = showContent, autoRead = autoRead,
        showPostponeAction = showPostponeAction, inlineThread = inlineThread
    )

    /**
     * Loads and pages 20 items at a time and always shows the sender. It has no date separators
     * and does not open a further thread panel of its own.
     */
    class ThreadPanel(val preview: M2ThreadPreviewVm, autoFocus: Boolean = true, autoRead: Boolean=true) :
        M2ChannelMode(
            initialListSize = 20, loadMoreSize = 20,
            unreadFirst = true, autoFocus = autoFocus, InputMode.NORMAL, withDateSeparators = false, withCount = false, hasScroll = true,
            forceShowSender = { _ -> true }, threadPanel = false, showTyping = true, autoRead = autoRead
        )

    /**
     * Starts from a single item, uses embedded input, and hides both content and the postpone
     * action. Because inlineThread is true, collapseLongMessages defaults to true as well.
     */
    class InlineThread(
        val parent: M2ChannelVm,
        initialListSize: Int = INITIAL_LIST_SIZE,
        loadMoreSize: Int = LOAD_MORE_SIZE,
        autoRead: Boolean = true
    ) : M2ChannelMode(
        initialListSize, loadMoreSize,
        unreadFirst = true, autoFocus = false, inputMode = InputMode.EMBEDDED,
        withDateSeparators = true, withCount = false, hasScroll = true,
        forceShowSender = { true },  showTyping = true, showContent = false,
        showPostponeAction = false,
        inlineThread = true,
        autoRead = autoRead
    ) {

        // Returns 10 only when the list is anchored at the first unread message and the contact is
        // marked unread; a null unreadStatus counts as read. Example: FirstUnreadAnchor on an
        // unread thread gives 10. The same anchor on a read thread gives initialListSize, which
        // defaults to 1.
        override fun initialListSize(initializer: M2MessageListInitializer, contact: ChatContactRecord): Int =
            if (initializer is FirstUnreadAnchor && (contact.unreadStatus?.unread == true)) {
                LOAD_UNREAD_SIZE
            } else {
                initialListSize
            }

        companion object {
            /**
             * First page loaded.
             * In case user clicked on unread message, will be replaced with [LOAD_UNREAD_SIZE]
             */
            const val INITIAL_LIST_SIZE = 1

            /**
             * User load more button clicks
             */
            const val LOAD_MORE_SIZE = 10

            /**
             * In case thread contains unread messages
             */
            const val LOAD_UNREAD_SIZE = 10
        }
    }

    /**
     * Loads one item and never loads more (loadMoreSize is 0). It has no input, no scroll, no
     * auto-focus and no unread-first ordering.
     */
    class ThreadFullScreenParent : M2ChannelMode(
        initialListSize = 1, loadMoreSize = 0,
        false, false, InputMode.NONE, false, false, false, { false }
    )

    /**
     * loadMoreSize defaults to the initial size. Counts are shown, there is no own scroll, and the
     * sender is always shown.
     */
    class Feed(initial: Int, loadMoreSize: Int = initial, unreadFirst: Boolean = true) :
        M2ChannelMode(
            initialListSize = initial, loadMoreSize = loadMoreSize,
            unreadFirst = unreadFirst, autoFocus = false, InputMode.EMBEDDED,
            withDateSeparators = false, withCount = true, hasScroll = false, forceShowSender = { true }
        ) {
        // For example, Feed(5) yields "{initial=5,loadMoreSize=5}".
        override val parameterKey: String = "{initial=$initialListSize,loadMoreSize=$loadMoreSize}"
    }

    /**
     * Loads and pages 30 items, with embedded input. Unread-first ordering, separators, count and
     * scroll are all off.
     */
    class CodeDiscussion :
        M2ChannelMode(30, 30, unreadFirst = false, autoFocus = false, inputMode = InputMode.EMBEDDED,
            withDateSeparators = false, withCount = false, hasScroll = false, forceShowSender = { false })
}

/**
 * Messenger and ThreadPanel modes give "message", and so does any thread contact in any mode.
 * Everything else gives "comment".
 */
fun M2ChannelVm.messageOrComment(): String = when {
    mode is M2ChannelMode.Messenger || mode is M2ChannelMode.ThreadPanel || contact.value.details is ChatContactDetails.Thread -> "message"
    else -> "comment"
}

/**
 * Checks run in order: archived, then deleted, then channel type. "issue" and "review" are matched
 * ignoring case, but the article prefix must match exactly. limit only affects the messenger text.
 */
fun M2ChannelVm.placeholder(limit: Int = 70): String {
    // A missing contactInfo is treated as not read-only.
    val isReadOnly = contactInfo.value?.isReadOnly(client.arena) ?: false
    val contact = contact.value
    val context = ContactInfoContext(client.arena, me.id)

    return when {
        // An archived review gives "Code review is read-only". An archived issue, or any other
        // archived channel, gives "Channel is archived".
        archived.value -> {
            when (contact.channelType.lowercase()) {
                "review" -> "Code review is read-only"
                else -> "Channel is archived"
            }
        }
        deleted.value -> "Channel is deleted"
        else -> {
            when {
                contact.channelType.lowercase() == "issue" -> {
                    when (isReadOnly) {
                        true -> "You can no longer comment on this issue since it was deleted"
                        false -> "Comment on issue"
                    }
                }
                contact.channelType.lowercase() == "review" -> "Add a comment"
                contact.channelType == ArticleChannelType().prefix() -> "Write a comment"
                else -> when {
                    mode is M2ChannelMode.ThreadPanel -> "Write a reply"
                    contact.details is ChatContactDetails.Thread -> "Write a reply"
                    mode is M2ChannelMode.Messenger -> "Message ${limitedContactName(context, contact, limit)}"
                    isReadOnly -> "You can't post comments here"
                    else -> "Write a comment"
                }
            }
        }
    }
}

fun M2ChannelVm.readOnlyReason() = contactInfo.value?.getReadOnlyReason()

/**
 * A name shorter than limit is returned unchanged. A name of limit characters or more is cut and
 * ellipsized. Example with limit 10 and "Alpha Beta Gamma": take(10) gives "Alpha Beta", the last
 * space is at index 5, and "Alpha" is ellipsized.
 */
fun limitedContactName(context: ContactInfoContext, contact: ChatContactRecord, limit: Int): String {
    val name = contact.details.name(context)
    if (name.length < limit) {
        return name
    } else {
        val lastSpace = name.take(limit).lastIndexOf(" ")
        // Without a space in the first part, cut at the limit
        return name.substring(0, if (lastSpace >= 0) lastSpace else limit).ellipsize()
    }
}
