package runtime.text

/**
 * A range of a text: [length] characters from [start].
 */
data class TextRange(val start: Int, val length: Int) {
    val end: Int get() = start + length
}
