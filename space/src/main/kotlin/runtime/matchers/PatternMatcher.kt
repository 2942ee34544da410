package runtime.matchers

/**
 * Matches values against a typed filter text.
 */
interface PatternMatcher {
    /** The filter text as the matcher reads it ([preprocessText] of the typed text). */
    val text: String

    /** The words of the filter text, in order. */
    val tokens: List<String>

    /** Whether the filter text holds no word (it is empty or only separators). */
    fun isEmpty(): Boolean = tokens.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    /** The typed text as this matcher reads it. */
    fun preprocessText(pattern: String): String

    /** How well [value] matches: 0 when it does not, higher for better matches. */
    fun matchResult(value: String): Int

    fun match(value: String): Boolean

    /** This matcher with [minMatch] as the lowest [matchResult] that still counts as a match. */
    fun withMinMatch(minMatch: Int): PatternMatcher

    /** This matcher with its [matchResult] no higher than [maxMatch]. */
    fun withMaxMatch(maxMatch: Int): PatternMatcher

    /** This matcher splitting the filter text into words also at [separators]. */
    fun withAdditionalSeparators(vararg separators: Char): PatternMatcher

    /**
     * This matcher ignoring the words of the filter text that only name the kind of the values
     * searched ([suffixes], e.g. "team" when searching teams), as long as another word remains.
     */
    fun withContextSuffixes(vararg suffixes: String): PatternMatcher

    /**
     * [text] with each part that holds a word of the filter text (ignoring case) passed through
     * [handler] with `found` true, and the parts between them with `found` false.
     */
    fun highlightText(text: String, handler: (found: Boolean, text: String) -> String): String {
        val words = tokens.filter { it.isNotEmpty() }
        if (words.isEmpty() || text.isEmpty()) return handler(false, text)
        val lower = text.lowercase()
        val found = BooleanArray(text.length)
        for (word in words) {
            var from = lower.indexOf(word)
            while (from >= 0) {
                for (i in from until from + word.length) found[i] = true
                from = lower.indexOf(word, from + word.length)
            }
        }
        val result = StringBuilder()
        var start = 0
        for (i in 1..text.length) {
            if (i == text.length || found[i] != found[start]) {
                result.append(handler(found[start], text.substring(start, i)))
                start = i
            }
        }
        return result.toString()
    }

    /**
     * [text] with the parts that hold a word of the filter text set in bold (markdown `**`).
     */
    fun highlightText(text: String): String = highlightText(text) { found, part -> if (found) "**$part**" else part }
}
