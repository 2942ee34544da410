package circlet.completion

import circlet.completion.mentions.CompletedMentionsCache

/**
 * The completions of a message editor ([types]: mentions, channels, commands, emojis...): which one completes the
 * word at the caret, and a stored message's text in the form the editor shows.
 */
interface CompletionVm {
    /**
     * The completions this editor offers; editable, unwrapped and getCache undo each one's stored
     * form in a message, and getCompletion picks the one that applies to the word at the caret.
     */
    val types: List<Completion>

    /**
     * [serverText] as the editor shows it, each completion's stored form unwrapped; "" for no text.
     */
    fun editable(serverText: String?): String

    /**
     * [serverText] as the editor shows it, with the ranges the completions made in it.
     */
    fun unwrapped(serverText: String?): UnwrappedMessage

    /**
     * The mentions of [serverText] whose shown form differs from the stored one.
     */
    fun getCache(serverText: String?): CompletedMentionsCache

    /**
     * The completion of the word before [offset] in [text], or null when no completion applies there.
     */
    fun getCompletion(text: String, offset: Int): CompletionContextInspection?
}

/**
 * The mentions of a message's stored text, as the workspace's completions read them.
 */
fun getCompletionCache(workspace: circlet.workspaces.Workspace, serverText: String?): CompletedMentionsCache =
    workspace.completion.getCache(serverText)
