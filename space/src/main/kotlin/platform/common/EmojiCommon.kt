package platform.common

/**
 * What custom emojis have in common on every client.
 */
object EmojiCommon {
    /**
     * A custom emoji's name: lowercase letters, digits, underscores and '-', '+' signs.
     */
    val NAME_PATTERN: Regex = Regex("[a-z0-9_+-]+")

    /**
     * Group 1 is the bare name; the match range includes both colons.
     */
    private val MATCH_PATTERN: Regex = Regex(":(${NAME_PATTERN.pattern}):")

    /**
     * The emojis typed in [text] (`:name:`): each name with the range of its `:name:`, in order.
     */
    fun findMatches(text: String): List<Pair<String, IntRange>> =
        MATCH_PATTERN.findAll(text).map { it.groupValues[1] to it.range }.toList()

    /**
     * Joins to each emoji of [matches] the skin tone variation typed right after it
     * (`:wave::skin-tone-2:` is the emoji `wave::skin-tone-2`), where [getVariations] gives that
     * variation for the emoji; the longest such variation wins.
     */
    fun preprocessMatches(
        matches: MutableList<Pair<String, IntRange>>,
        getVariations: (String) -> List<String>,
        text: String
    ) {
        // A list iterator, so each match can be replaced in place while iterating.
        val iterator = matches.listIterator()
        while (iterator.hasNext()) {
            val (name, range) = iterator.next()
            // The longest variation is tried first, so it wins. The check starts right after the
            // emoji's closing colon.
            val variation = getVariations(name)
                .sortedByDescending { it.length }
                .firstOrNull { text.startsWith(":$it:", range.last + 1) }
                ?: continue
            // The range grows by the variation plus its two colons: ":wave:" at 0..5 followed by
            // ":skin-tone-2:" gives 0..18.
            iterator.set("$name::$variation" to range.first..(range.last + variation.length + 2))
        }
    }

    /**
     * [text] with each emoji of [matches] written as [emojiInMarkdown]; matches overlapping an
     * earlier one (the variation after an emoji) are left out.
     */
    fun doDecorate(text: String, matches: List<Pair<String, IntRange>>): String {
        val result = StringBuilder()
        var position = 0
        // Sorted by start, so a match overlapping an earlier one can be recognised and skipped.
        for ((name, range) in matches.sortedBy { it.second.first }) {
            // Skips a match that starts inside the previous one, such as the variation already
            // joined to its emoji.
            if (range.first < position) continue
            result.append(text, position, range.first).append(emojiInMarkdown(name))
            position = range.last + 1
        }
        // Appends the text after the last emoji.
        return result.append(text, position, text.length).toString()
    }

    /**
     * An emoji as markdown keeps it: its `:name:` with the characters markdown would read as
     * emphasis escaped.
     */
    fun emojiInMarkdown(name: String): String =
        ":" + name.replace("_", "\\_").replace("*", "\\*") + ":"

    /**
     * An emoji as a user types it: its name between colons.
     */
    fun emojiUserInput(name: String): String = ":$name:"
}
