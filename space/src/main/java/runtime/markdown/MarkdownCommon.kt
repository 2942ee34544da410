/*
 * Defines markdown cut markers and search-highlight control characters. Also turns text containing
 * highlight markers into plain text and a list of highlighted ranges, with positions counted in
 * the plain text.
 */
package runtime.markdown

import runtime.text.TextRange

const val MARKDOWN_CUT_MARK = "<cut>"

const val MARKDOWN_CUT_SYMBOL = '\u2026' // ellipsis symbol (the '...' symbol)

const val SEARCH_HIGHLIGHT_PREFIX = '\u0086' // special control codes

const val SEARCH_HIGHLIGHT_SUFFIX = '\u0087'

val SEARCH_HIGHLIGHT_SYMBOL_REGEX = Regex("[$SEARCH_HIGHLIGHT_PREFIX$SEARCH_HIGHLIGHT_SUFFIX]")

const val HIGHLIGHT_MARKER_ATTRIBUTE = "data-highlight"

fun getContentWithSearchHighlightedRanges(textWithSpecialSymbols: String): Pair<String, List<TextRange>> {
    val markers = mutableListOf<TextRange>()
    var suffixCount = 0
    var index = 0
    while (index >= 0) {
        val start = textWithSpecialSymbols.indexOf(SEARCH_HIGHLIGHT_PREFIX, index)
        if (start < 0) break
        val end = textWithSpecialSymbols.indexOf(SEARCH_HIGHLIGHT_SUFFIX, start)
        // a prefix without a matching suffix ends the scan
        if (end < 0) break

        // Start moves left by the markers removed before it, and the length leaves out both
        // markers: for a, prefix, b, c, suffix, d, the prefix is at 1 and the suffix at 4, giving
        // TextRange(1, 2), which covers bc in abcd.
        markers.add(TextRange(start - suffixCount, end - start - 1))
        // Each matched pair removes one prefix and one suffix from the returned text.
        suffixCount += 2
        index = end + 1
    }
    return textWithSpecialSymbols.replace(SEARCH_HIGHLIGHT_SYMBOL_REGEX, "") to markers
}
