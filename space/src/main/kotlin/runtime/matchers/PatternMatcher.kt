package runtime.matchers

/**
 * Matches values against a typed filter text.
 */
interface PatternMatcher {
    /** The filter text as the matcher reads it ([preprocessText] of the typed text). */
    val text: String

    /** The typed text as this matcher reads it. */
    fun preprocessText(pattern: String): String

    /** How well [value] matches: 0 when it does not, higher for better matches. */
    fun matchResult(value: String): Int

    fun match(value: String): Boolean

    /** This matcher with [minMatch] as the lowest [matchResult] that still counts as a match. */
    fun withMinMatch(minMatch: Int): PatternMatcher
}
