package runtime.matchers

import runtime.text.TextRange

/**
 * Finds all occurrences of any of the given [values] in the receiver string.
 */
fun String.rangesOf(values: List<String>): Sequence<TextRange> = rangesWithTextsOf(values).map { it.second }

/**
 * @param values list of values to search
 * @return sequence of pairs, containing the matched value and its range
 */
fun String.rangesWithTextsOf(values: List<String>): Sequence<Pair<String, TextRange>> {
    // this original string
    val currentString = this
    return sequence {
        var startIndex = 0
        while (true) {
            // Matching ignores case, and the search starts at the end of the previous match.
            val match = currentString.findAnyOf(strings = values, startIndex = startIndex, ignoreCase = true) ?: break

            val matchIdx = match.first
            // match value has the same case as the ones in the values
            val matchValue = match.second
            // Advancing past the whole match means reported ranges never overlap.
            startIndex = matchIdx + matchValue.length
            yield(matchValue to TextRange(matchIdx, matchValue.length))
        }
    }
}
