package runtime.matchers

/**
 * Matches values against a typed filter text.
 */
interface PatternMatcher {
    /** The filter text as the matcher reads it ([preprocessText] of the typed text). */
    val text: String

    /** The words of the filter text, in order. */
    val tokens: List<String>

    /** The number of words of the filter text. */
    val tokensCount: Int get() = tokens.size

    /** The filter text as its words alone, joined by single spaces. */
    val cleanText: String get() = tokens.joinToString(" ")

    /** Whether a space typed after the last word is dropped, so that it does not change the match. */
    val ignoreTrailingSpace: Boolean

    /** Whether the filter text holds no word (it is empty or only separators). */
    fun isEmpty(): Boolean = tokens.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    /** The typed text as this matcher reads it. */
    fun preprocessText(pattern: String): String

    /** How well [value] matches: 0 when it does not, higher for better matches. */
    fun matchResult(value: String): Int

    fun match(value: String): Boolean

    /** Whether the parts of a value match, read as one text: each word is found in one of the parts. */
    fun match(value: List<String>): Boolean = match(value.joinToString("\n"))

    /** A matcher of the typed text [text] with the settings of this one. */
    fun withPattern(text: String): PatternMatcher

    /** This matcher with [minMatch] as the lowest [matchResult] that still counts as a match. */
    fun withMinMatch(minMatch: Int): PatternMatcher

    /** This matcher with its [matchResult] no higher than [maxMatch]. */
    fun withMaxMatch(maxMatch: Int): PatternMatcher

    /** This matcher splitting the filter text into words also at [separators]. */
    fun withAdditionalSeparators(vararg separators: Char): PatternMatcher

    /** This matcher splitting the filter text into words at [customSeparators] only, instead of at spaces. */
    fun withCustomSeparators(customSeparators: CharArray): PatternMatcher

    /**
     * This matcher dropping [prefix] from the start of the typed text (e.g. "@" before a name), which only says what
     * kind of values is searched; null drops nothing.
     */
    fun withContextPrefix(prefix: String?): PatternMatcher

    /**
     * This matcher ignoring the words of the filter text that only name the kind of the values
     * searched ([suffixes], e.g. "team" when searching teams), as long as another word remains.
     */
    fun withContextSuffixes(vararg suffixes: String): PatternMatcher

    /**
     * The parts of [value] in order, each with whether it holds a word of the filter text (ignoring case); the parts
     * cover [value] whole, and neighbouring parts differ in that flag.
     */
    fun matchRanges(value: String): Sequence<Pair<Boolean, IntRange>> = sequence {
        // An empty value yields no parts at all.
        if (value.isEmpty()) return@sequence
        // Empty words are dropped, because indexOf("") would match at the same index forever and
        // the loop below would never end.
        val words = tokens.filter { it.isNotEmpty() }
        // Only the value is lowercased; the words are compared as they are.
        val lower = value.lowercase()
        val found = BooleanArray(value.length)
        for (word in words) {
            var from = lower.indexOf(word)
            while (from >= 0) {
                for (i in from until from + word.length) found[i] = true
                // The search resumes after each match. For example, "aa" in "aaa" marks 0..1 only,
                // leaving index 2 unmarked.
                from = lower.indexOf(word, from + word.length)
            }
        }
        var start = 0
        // i runs up to value.length so that the last part is also emitted. For example, "abc" with
        // word "b" gives (false, 0..0), (true, 1..1), (false, 2..2).
        for (i in 1..value.length) {
            if (i == value.length || found[i] != found[start]) {
                yield(found[start] to (start until i))
                start = i
            }
        }
    }

    /**
     * [text] with each part that holds a word of the filter text (ignoring case) passed through
     * [handler] with `found` true, and the parts between them with `found` false.
     */
    fun highlightText(text: String, handler: (found: Boolean, text: String) -> String): String {
        // matchRanges gives nothing for empty text, so handler is called once with the empty part.
        if (text.isEmpty()) return handler(false, text)
        return matchRanges(text).joinToString("") { (found, range) -> handler(found, text.substring(range)) }
    }

    /**
     * [text] with the parts that hold a word of the filter text set in bold (markdown `**`).
     */
    fun highlightText(text: String): String = highlightText(text) { found, part -> if (found) "**$part**" else part }

    /** Passes the parts of [text] to [handler] in order, as [highlightText] does. */
    fun highlight(text: String, handler: (found: Boolean, text: String) -> Unit) {
        // The strings the handler returns are ignored; the parts are only passed to it.
        highlightText(text) { found, part -> handler(found, part); part }
    }
}
