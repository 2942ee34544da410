package circlet.client.api

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * The server's mention patterns find their matches in a text without overlaps (the longest of those starting
 * together wins), drop matches longer than 50 characters and match ignoring case where a pattern says so.
 */
class MentionPatternsTest {
    @Test
    fun `finds non-overlapping matches of all patterns and drops over-long ones`() {
        val regexps = listOf(
            ResolvedMentionPattern("ABC-\\d+", ignoreCase = true),
            ResolvedMentionPattern("ABC-\\d+-X", ignoreCase = false),
            ResolvedMentionPattern("Z+", ignoreCase = false)
        ).toRegexps()
        // 51 characters, one over the 50-character limit, so this run is dropped.
        val longRun = "Z".repeat(51)

        val found = regexps.findAll("see abc-12 and ABC-3-X, $longRun ZZ")

        // Ranges are inclusive indices into the text. "abc-12" matches ignoring case, and
        // "ABC-3-X" wins over the shorter "ABC-3" that starts at the same place.
        assertEquals(
            listOf("abc-12" to 4..9, "ABC-3-X" to 15..21, "ZZ" to 76..77),
            found
        )
    }
}
