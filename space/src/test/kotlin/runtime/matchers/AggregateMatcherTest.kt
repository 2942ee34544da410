package runtime.matchers

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AggregateMatcherTest {
    @Test
    fun `withPattern keeps each matcher's settings and the first one gives the ranges`() {
        // The first matcher treats "@" as a context prefix; the second also splits words at '.'.
        val aggregate = AggregateMatcher(listOf(patternMatcher("").withContextPrefix("@"), patternMatcher("").withAdditionalSeparators('.')))
        val matcher = aggregate.withPattern("@Ann.Lee")

        // Example: "@Ann.Lee" is stored lowercased as "ann.lee", one token.
        assertEquals("ann.lee", matcher.text)
        assertEquals(1, matcher.tokensCount)
        assertTrue(matcher.match("ann.lee@example.org"))
        assertTrue(matcher.match("Lee @Ann"))
        assertFalse(matcher.match("Ann Lee"))
        assertTrue(matcher.match(listOf("Ann.Lee", "team")))
        // Ranges come from the first matcher: "Ann.Lee" at 0..6 matches, "!" at 7 does not.
        assertEquals(listOf(true to 0..6, false to 7..7), matcher.matchRanges("Ann.Lee!").toList())
    }
}
