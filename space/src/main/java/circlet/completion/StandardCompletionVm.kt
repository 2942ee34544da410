/*
 * Works out how message text is shown for editing and which completion applies at the cursor,
 * using an ordered list of completion types. Server text is passed through every type's editable
 * transform in turn, and mentions from every type's parse are gathered into a cache. For a cursor
 * position, getCompletion finds the word before the offset using the trigger characters and
 * limiters, then asks the types in order which one shows a popup.
 */
package circlet.completion

import circlet.completion.commands.CommandsCompletion
import circlet.completion.emojis.EmojisCompletion
import circlet.completion.mentions.CompletedMentionsCache
import circlet.completion.mentions.MentionsCompletion
import circlet.completion.references.PublicChannelsCompletion
import circlet.workspaces.Workspace
import runtime.ios.IosApi

open class StandardCompletionVm(
    final override val types: List<Completion>,
    val limiters: CharArray = completionLimiters,
) : CompletionVm {

    /**
     * Order matters: getCompletionForWord picks the first type whose showPopup returns true, so
     * earlier types win.
     */
    constructor(workspace: Workspace) : this(
        listOf(
            MentionsCompletion(workspace),
            PublicChannelsCompletion(workspace),
            CommandsCompletion(workspace),
            EmojisCompletion(workspace),
        )
    )

    /**
     * Types with a null trigger add nothing here.
     */
    val triggers: Set<Char> = types.asSequence().mapNotNull { completion ->
        completion.trigger
    }.toSet()

    override fun editable(serverText: String?): String {
        if (serverText.isNullOrBlank()) return ""
        // Each type rewrites the previous type's output, so later types see text already changed
        // by earlier ones.
        return types.fold(serverText) { acc, c ->
            c.editable(acc).clientView
        }
    }

    @IosApi
    override fun unwrapped(serverText: String?): UnwrappedMessage {
        if (serverText.isNullOrBlank()) return UnwrappedMessage("")
        // The client view is threaded through each type while the completions from every step are
        // appended.
        return types.fold(UnwrappedMessage(serverText)) { acc, c ->
            val unwrapped = c.editable(acc.clientView)
            UnwrappedMessage(
                unwrapped.clientView,
                acc.completions + unwrapped.completions
            )
        }
    }

    override fun getCache(serverText: String?): CompletedMentionsCache {
        val cache = CompletedMentionsCache()
        serverText?.let {
            // Only mentions whose client and server views differ are put in the cache.
            val mentions = types.mapNotNull { completion ->
                completion.parse(it)
            }.flatten().filter { mention ->
                mention.clientView != mention.serverView
            }
            cache.put(mentions, true)
        }
        return cache
    }

    override fun getCompletion(text: String, offset: Int): CompletionContextInspection? {
        val word = wordBeforeOffset(text, offset) ?: return null
        val completion = getCompletionForWord(word, offset) ?: return null
        // For text "hi @jo" and offset 6 the word is "@jo", so wStart is 3.
        val wStart = offset - word.length
        // The tail runs from the cursor to the next limiter, or to the end of the text if there is
        // none.
        val tail = text.substring(
            offset,
            text.indexOfAny(limiters, offset, ignoreCase = false).ifNegative(text.length)
        )
        return CompletionContextInspection(word, wStart, completion, tail)
    }

    private fun wordBeforeOffset(text: String, offset: Int): String? {
        val leftSubstring = text.substring(0, offset).takeIf(String::isNotBlank) ?: return null
        val lastKeyWordIndex = leftSubstring.lastIndexOfWordStart()
        val word = leftSubstring.substring(lastKeyWordIndex)
        if (word.isBlank()) return null
        // A trigger after the first character means another completion starts later in the word,
        // so none is offered.
        return if (word.substring(1).any { triggers.contains(it) }) null else word
    }

    // Scans backwards for a limiter, a trigger at a word boundary, or a double whitespace.
    open fun String.lastIndexOfWordStart(): Int {
        // If '@' is a trigger, "hi @jo" stops at index 3 because the preceding space is a word
        // boundary.
        for (i in lastIndex downTo 0) {
            val cur = this[i]
            val prev = getOrNull(i - 1)
            val isStatTrigger = cur in triggers && isWordBoundary(prev)
            val isDoubleSpace = cur.isWhitespace() && prev != null && prev.isWhitespace()
            if (cur in limiters || isStatTrigger || isDoubleSpace) {
                return i
            }
        }
        // With no boundary found, the word is the whole left substring.
        return 0
    }


    private fun getCompletionForWord(word: String, offset: Int?): Completion? {
        return types.firstOrNull { it.showPopup(word, offset) }
    }

    /**
     * Maps the -1 that indexOfAny returns when nothing matches.
     */
    private fun Int.ifNegative(value: Int) = if (this < 0) value else this

    private fun isWordBoundary(c: Char?): Boolean {
        return c == null || c.isWhitespace() || c in limiters
    }

    companion object {
        /**
         * A plain space is not a limiter, so a single space stays inside a word.
         */
        val completionLimiters = charArrayOf(
            '\t', '\r', '\n',
            ',',
            ')', '(',
            '[', ']',
            '{', '}'
        )
    }
}
