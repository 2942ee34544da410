package circlet.m2

/**
 * A line of the emoji picker: a category's header, a line of the emojis at the picker's indexes in [Line.range],
 * or a line of frequently used emojis (the [FrequentlyUsedLine.index]th) named by themselves.
 */
sealed class EmojiPickerLine {
    data class Category(val name: String) : EmojiPickerLine()

    /**
     * Both ends are included, so 0..7 holds eight emojis.
     */
    data class Line(val range: IntRange) : EmojiPickerLine()

    data class FrequentlyUsedLine(val emojis: List<String>, val index: Int) : EmojiPickerLine()
}
