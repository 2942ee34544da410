/*
 * Combines several PatternMatcher instances into one. A match check succeeds if any inner matcher
 * accepts, and the score is the highest inner score. Each with* builder rebuilds every inner
 * matcher with the same setting and wraps them in a new AggregateMatcher, so an instance is never
 * changed after creation. Pattern properties and highlighting come from the first matcher alone,
 * so the list must not be empty when these members are read.
 */
package runtime.matchers

import kotlin.sequences.Sequence
import kotlin.ranges.IntRange

/**
 * Allows using multiple matchers at once. Delegates calls to matchers.
 */
internal class AggregateMatcher(private val matchers: List<PatternMatcher>) : PatternMatcher {

    /**
     * first() throws on an empty list, so this and the other property delegates need at least one
     * matcher.
     */
    override val ignoreTrailingSpace get() = matchers.first().ignoreTrailingSpace

    override val tokens: List<String> get() = matchers.first().tokens

    /**
     * Read once on first access and then cached; this works because the matcher list is fixed for
     * the instance's lifetime.
     */
    override val text: String by lazy { matchers.first().text }

    override val tokensCount: Int get() = matchers.first().tokensCount

    override val cleanText: String by lazy { matchers.first().cleanText }

    override fun isEmpty(): Boolean = matchers.first().isEmpty()
    /**
     * Returns the best score among all matchers, or 0 when there are none.
     */
    override fun matchResult(value: String): Int = matchers.maxOfOrNull { it.matchResult(value) } ?: 0

    /**
     * Stops at the first matcher that accepts, so later matchers are not run once one succeeds.
     */
    override fun match(value: String): Boolean = matchers.any { it.match(value) }
    override fun match(value: List<String>): Boolean = matchers.any { it.match(value) }

    /**
     * The new pattern is applied to each inner matcher, keeping their own settings.
     */
    override fun withPattern(text: String): PatternMatcher = AggregateMatcher(matchers = matchers.map { it.withPattern(text) })

    override fun withMaxMatch(maxMatch: Int): AggregateMatcher = AggregateMatcher(matchers = matchers.map { it.withMaxMatch(maxMatch) })
    override fun withMinMatch(minMatch: Int): AggregateMatcher = AggregateMatcher(matchers = matchers.map { it.withMinMatch(minMatch) })
    override fun withContextPrefix(prefix: String?): PatternMatcher = AggregateMatcher(matchers = matchers.map { it.withContextPrefix(prefix) })
    override fun withContextSuffixes(vararg suffixes: String): AggregateMatcher = AggregateMatcher(matchers = matchers.map { it.withContextSuffixes(suffixes = suffixes) })
    override fun withAdditionalSeparators(vararg separators: Char): PatternMatcher = AggregateMatcher(matchers = matchers.map { it.withAdditionalSeparators(separators = separators) })
    override fun withCustomSeparators(customSeparators: CharArray): PatternMatcher = AggregateMatcher(matchers = matchers.map { it.withCustomSeparators(customSeparators) })
    override fun highlightText(text: String): String = matchers.first().highlightText(text)

    override fun highlightText(text: String, handler: (found: Boolean, text: String) -> String): String = matchers
        .first()
        .highlightText(text, handler)

    /**
     * Unlike highlightText, this falls back to doing nothing when there are no matchers.
     */
    override fun highlight(text: String, handler: (found: Boolean, text: String) -> Unit) = matchers.firstOrNull()?.highlight(text, handler) ?: Unit

    override fun matchRanges(value: String): Sequence<Pair<Boolean, IntRange>> {
        return matchers.firstOrNull()?.matchRanges(value) ?: emptySequence()
    }
    override fun preprocessText(pattern: String): String {
        return matchers.firstOrNull()?.preprocessText(pattern) ?: pattern
    }

}
