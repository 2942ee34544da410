/*
 * Finds the completion for the caret in a collapsed, non-empty editor block and turns its
 * block-relative word start into an absolute offset. It returns null when there is a selection,
 * the block is empty, no completion matches, or the match starts on an existing mention.
 */
package circlet.completion

import libraries.priratia.KLoggers

private val log = KLoggers.logger("CompletionContext")

fun completionContext(
    state: CommonEditorState,
    completionVm: CompletionVm,
    force: Boolean = false,
    checkStartWhitespace: Boolean = false
): CompletionContext? {
    val selection = state.selection.takeIf { it.isCollapsed } ?: return null
    val block = state.getCurrentContent(selection).takeIf { it.text.isNotEmpty() } ?: return null
    val cursorOffset = block.caret as Int
    val inspection = completionVm.getCompletion(block.text, cursorOffset)
        ?.takeIf { !block.hasMentionAt(it.start - block.shift) }
        ?: return null
    val (word, wordStart, completion, postfix) = inspection
    val absoluteCursorOffset = block.absoluteCaret() as Int
    // Moves the word start back from the absolute caret by its distance to the block caret; for
    // example, with absolute caret 120, block caret 10 and word start 7, the start is 117.
    val absoluteStart = absoluteCursorOffset - (cursorOffset - wordStart)
    return CompletionContext(completion, word, absoluteStart, absoluteCursorOffset, postfix, force, checkStartWhitespace).also { ctx ->
        if (log.isTraceEnabled) log.trace("---------\n" +
            "  block = $block\n" +
            "  block.text.length = ${block.text.length}\n" +
            "  --> $ctx")
    }
}
