package runtime.matchers

/**
 * A matcher of the words of [text]: a value matches when it holds every word, ignoring case.
 */
fun patternMatcher(text: String): PatternMatcher = WordsPatternMatcher(text)

/**
 * The part of an item's weight that ranks it among the others: the weight without its meta flags
 * (e.g. [GotoWeight.Negative]).
 */
fun match(weight: Int): Int = weight and GotoWeight.MaxWeight

private class WordsPatternMatcher(typed: String) : PatternMatcher {
    override val text: String = preprocessText(typed)

    private val words = text.split(' ').filter { it.isNotEmpty() }

    override fun preprocessText(pattern: String): String = pattern.trim().lowercase()

    /**
     * 0 when a word is missing; otherwise 1, 2 when the value starts with the first word, 3 when
     * it equals the text.
     */
    override fun matchResult(value: String): Int {
        val v = value.lowercase()
        return when {
            words.any { !v.contains(it) } -> 0
            v == text -> 3
            words.isNotEmpty() && v.startsWith(words[0]) -> 2
            else -> 1
        }
    }

    override fun match(value: String): Boolean = matchResult(value) > 0
}
