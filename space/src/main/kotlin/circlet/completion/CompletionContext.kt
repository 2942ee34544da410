package circlet.completion

/**
 * A completion under way in an editor: the [completion] of the [word] that starts at [start] in the editor's text,
 * the caret at [end], and the text after the caret up to the next limiter ([postfix]). [force] shows it even where
 * the completion would not open by itself; with [checkStartWhitespace] the word must follow a whitespace.
 */
data class CompletionContext(
    val completion: Completion,
    val word: String,
    val start: Int,
    val end: Int,
    val postfix: String,
    val force: Boolean = false,
    val checkStartWhitespace: Boolean = false
)
