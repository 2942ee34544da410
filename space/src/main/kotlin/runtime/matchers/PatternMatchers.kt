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
 * [minMatch] is the score of the weakest match; better matches score above it, in the same order.
 */
private class WordsPatternMatcher(typed: String, private val minMatch: Int = 1) : PatternMatcher {
    override val text: String = preprocessText(typed)

    private val words = text.split(' ').filter { it.isNotEmpty() }

    override fun preprocessText(pattern: String): String = pattern.trim().lowercase()

    /**
     * 0 when a word is missing; otherwise 1, 2 when the value starts with the first word, 3 when
     * it equals the text, each raised by [minMatch] - 1.
     */
    override fun matchResult(value: String): Int {
        val v = value.lowercase()
        val rank = when {
            words.any { !v.contains(it) } -> 0
            v == text -> 3
            words.isNotEmpty() && v.startsWith(words[0]) -> 2
            else -> 1
        }
        return if (rank > 0) rank + maxOf(minMatch, 1) - 1 else 0
    }

    override fun match(value: String): Boolean = matchResult(value) > 0

    override fun withMinMatch(minMatch: Int): PatternMatcher = WordsPatternMatcher(text, minMatch)
}
