package circlet.client.api.code

import circlet.client.api.FileSearchQuery
import circlet.client.api.TextSearchMatch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.code.DiffLineType
import runtime.code.DiffLinesProvider
import runtime.code.TextLinesProvider

/**
 * A search in a file finds its matches line by line: plain text without overlaps, ignoring case unless asked, whole
 * words or a regular expression (none for an invalid one), and in a diff only the changed lines if asked.
 */
class SearchQueryIndicesTest {
    private class Text(override val lines: List<TextLinesProvider.Line>) : TextLinesProvider

    private class TextLine(override val text: String) : TextLinesProvider.Line

    private class Diff(override val lines: List<DiffLinesProvider.Line>) : DiffLinesProvider

    private class DiffLine(override val text: String, override val type: DiffLineType?) : DiffLinesProvider.Line

    private fun query(pattern: String, matchCase: Boolean = false, words: Boolean = false, regex: Boolean = false, changedOnly: Boolean? = null) =
        FileSearchQuery(pattern, matchCase, words, regex, changedOnly)

    @Test
    fun `the matches of a search in a file`() {
        val file = Text(listOf(TextLine("val aaaa = Aa"), TextLine("total = a + aa")))

        // Matches are line, start and exclusive end. "aaaa" at 4..8 gives two matches, 4..6 and
        // 6..8, not three overlapping ones.
        assertEquals(
            listOf(TextSearchMatch(0, 4, 6), TextSearchMatch(0, 6, 8), TextSearchMatch(0, 11, 13), TextSearchMatch(1, 12, 14)),
            searchQueryIndices(file, query("aa")).toList()
        )
        // Matching case drops "Aa" at 11..13.
        assertEquals(listOf(TextSearchMatch(0, 4, 6), TextSearchMatch(0, 6, 8), TextSearchMatch(1, 12, 14)), searchQueryIndices(file, query("aa", matchCase = true)).toList())
        // As a whole word, "aa" no longer matches inside "aaaa". "Aa" still matches because case
        // is ignored.
        assertEquals(listOf(TextSearchMatch(0, 11, 13), TextSearchMatch(1, 12, 14)), searchQueryIndices(file, query("aa", words = true)).toList())
        assertEquals(listOf(TextSearchMatch(1, 0, 5)), searchQueryIndices(file, query("t\\w+l", regex = true)).toList())
        // An invalid regular expression finds nothing instead of throwing.
        assertEquals(emptyList<TextSearchMatch>(), searchQueryIndices(file, query("(", regex = true)).toList())
        // An empty pattern finds nothing.
        assertEquals(emptyList<TextSearchMatch>(), searchQueryIndices(file, query("")).toList())

        val diff = Diff(listOf(DiffLine("a = 1", null), DiffLine("a = 2", DiffLineType.ADDED)))
        assertEquals(listOf(TextSearchMatch(1, 0, 1)), searchQueryIndices(diff, query("a", changedOnly = true)).toList())
        // Without the filter, each line's single "a" counts: 2 matches.
        assertEquals(2, searchQueryIndices(diff, query("a")).count())
    }
}
