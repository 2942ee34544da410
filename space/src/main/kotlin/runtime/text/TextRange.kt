package runtime.text

/**
 * A range of a text: [length] characters from [start].
 */
data class TextRange(val start: Int, val length: Int)

/**
 * The offset just after the range.
 */
val TextRange.end: Int get() = start + length

/**
 * The range of the characters of an index range (its last index included).
 */
fun IntRange.toTextRange(): TextRange = TextRange(first, last - first + 1)

/**
 * The index range of the characters of this range (its last index included).
 */
fun TextRange.toRange(): IntRange = start until end
