package runtime.matchers

/**
 * A matcher of the words of [text]: a value matches when it holds every word, ignoring case; a
 * match scores [minScore] at least.
 */
fun patternMatcher(text: String, minScore: Int = 1): PatternMatcher = WordsPatternMatcher(text, minScore)

/**
 * The part of an item's weight that ranks it among the others: the weight without its meta flags
 * (e.g. [GotoWeight.Negative]).
 */
fun match(weight: Int): Int = weight and GotoWeight.MaxWeight

/**
 * [minMatch] is the score of the weakest match; better matches score above it, in the same order,
 * and none above [maxMatch]. The words are split at [separators] (spaces unless set otherwise);
 * words equal to one of [suffixes] are left out while another word remains. A typed text that
 * starts with [prefix] is read without it.
 */
private class WordsPatternMatcher(
    private val typed: String,
    private val minMatch: Int = 1,
    private val maxMatch: Int = Int.MAX_VALUE,
    private val separators: CharArray = charArrayOf(' '),
    private val suffixes: List<String> = emptyList(),
    private val prefix: String? = null
) : PatternMatcher {
    /**
     * The typed text after preprocessText: trimmed, lowercased, and without the context prefix.
     */
    override val text: String = preprocessText(typed)

    /**
     * Empty pieces from repeated separators are dropped. With suffix "issue", "open issue" gives
     * ["open"], but "issue" alone keeps ["issue"].
     */
    private val words: List<String> = text.split(*separators).filter { it.isNotEmpty() }.let { all ->
        val meaningful = all.filter { it !in suffixes }
        meaningful.ifEmpty { all }
    }

    override val tokens: List<String> get() = words

    // preprocessText trims the typed text
    override val ignoreTrailingSpace: Boolean get() = true

    override fun preprocessText(pattern: String): String {
        val lower = pattern.trim().lowercase()
        val context = prefix?.lowercase()
        // The prefix is removed only when it is set, not empty, and starts the text; the rest is
        // then trimmed at its start.
        return if (!context.isNullOrEmpty() && lower.startsWith(context)) lower.removePrefix(context).trimStart() else lower
    }

    /**
     * 0 when a word is missing; otherwise 1, 2 when the value starts with the first word, 3 when
     * it equals the words, each raised by [minMatch] - 1 and capped at [maxMatch].
     */
    override fun matchResult(value: String): Int {
        val v = value.lowercase()
        val rank = when {
            // A value missing any word scores 0. An empty word list passes this check, so every
            // value matches.
            words.any { !v.contains(it) } -> 0
            // The words are joined with single spaces, whatever the separators are.
            v == words.joinToString(" ") -> 3
            words.isNotEmpty() && v.startsWith(words[0]) -> 2
            else -> 1
        }
        // maxOf makes a minMatch of 0 or less act as 1. With minMatch 10: ranks 1, 2, 3 give 10,
        // 11, 12, capped at maxMatch.
        return if (rank > 0) minOf(rank + maxOf(minMatch, 1) - 1, maxMatch) else 0
    }

    override fun match(value: String): Boolean = matchResult(value) > 0

    override fun withPattern(text: String): PatternMatcher =
        WordsPatternMatcher(text, minMatch, maxMatch, separators, suffixes, prefix)

    /**
     * Rebuilt from the raw typed text, so preprocessText and the word split run again with the new
     * settings.
     */
    override fun withMinMatch(minMatch: Int): PatternMatcher =
        WordsPatternMatcher(typed, minMatch, maxMatch, separators, suffixes, prefix)

    override fun withMaxMatch(maxMatch: Int): PatternMatcher =
        WordsPatternMatcher(typed, minMatch, maxMatch, separators, suffixes, prefix)

    override fun withAdditionalSeparators(vararg separators: Char): PatternMatcher =
        WordsPatternMatcher(typed, minMatch, maxMatch, this.separators + separators, suffixes, prefix)

    override fun withCustomSeparators(customSeparators: CharArray): PatternMatcher =
        WordsPatternMatcher(typed, minMatch, maxMatch, customSeparators.copyOf(), suffixes, prefix)

    override fun withContextSuffixes(vararg suffixes: String): PatternMatcher =
        WordsPatternMatcher(typed, minMatch, maxMatch, separators, this.suffixes + suffixes.map { it.lowercase() }, prefix)

    override fun withContextPrefix(prefix: String?): PatternMatcher =
        WordsPatternMatcher(typed, minMatch, maxMatch, separators, suffixes, prefix)
}
