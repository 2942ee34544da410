package circlet.common.mentions

import libraries.collections.Trie

/**
 * The external id patterns by their prefix (case-sensitive): an external id is a prefix followed
 * by a number (`YT-12` for the prefix `YT-`) that no letter or digit follows.
 */
abstract class ExternalEntityPatternsTrie<T> : Trie<T>(false) {
    /**
     * The external ids of [text] that start at one of [boundaries] (indexes of [text]), each given
     * to [f] with its range and its prefix's patterns; the ids [f] maps to null are left out. An id
     * found at a boundary is not searched again at the boundaries inside it.
     */
    fun <R> findAll(text: String, boundaries: List<Int>, f: (word: String, range: IntRange, patterns: List<T>) -> R?): List<R> {
        val result = mutableListOf<R>()
        var searchFrom = 0
        for (start in boundaries) {
            // A boundary before searchFrom lies inside the last id found, so it is skipped.
            if (start < searchFrom || start >= text.length) continue
            val (end, patterns) = idAt(text, start) ?: continue
            f(text.substring(start, end), start until end, patterns)?.let { result.add(it) }
            // Set even when f drops the id, so that the id's inside is not searched again.
            searchFrom = end
        }
        return result
    }

    /**
     * The patterns of [mention] when the whole of it is an external id, with the id.
     */
    fun getMatch(mention: String): Pair<String, List<T>>? {
        val (end, patterns) = idAt(mention, 0) ?: return null
        // An id followed by more text is not a whole match. Example: "YT-12 x" has end 5 but
        // length 7, so the result is null.
        return if (end == mention.length) mention to patterns else null
    }

    /**
     * The external id starting at [start] of [text]: its end (after the longest stored prefix
     * there and the digits that follow it, with no letter or digit after them) and its prefix's
     * patterns; null when there is none.
     */
    private fun idAt(text: String, start: Int): Pair<Int, List<T>>? {
        // The longest stored prefix at the start wins; no prefix gives null.
        val (prefixRange, patterns) = searchMaxPrefix(text, start).result ?: return null
        val numberStart = prefixRange.last + 1
        var end = numberStart
        // Only digits count. Example: "YT-1.5" stops at index 4, giving the id "YT-1".
        while (end < text.length && text[end].isDigit()) end++
        if (end == numberStart) return null
        // A letter or digit right after the number means no id, so "YT-12a" gives null.
        if (end < text.length && text[end].isLetterOrDigit()) return null
        return end to patterns
    }
}
