/*
 * Finds each match of a file search query in numbered lines and gives back the line index with
 * start and end offsets. The two wrappers turn diff or plain text lines into index and text pairs,
 * then call the core function. Regex and whole-word queries run through a compiled Regex, and
 * other queries use repeated indexOf scans.
 */
package circlet.client.api.code

import circlet.client.api.FileSearchQuery
import circlet.client.api.TextSearchMatch
import runtime.code.DiffLinesProvider
import runtime.code.TextLinesProvider
import runtime.text.end
import runtime.text.toTextRange

fun searchQueryIndices(
    lines: List<Pair<Int, String>>,
    query: FileSearchQuery
): Sequence<TextSearchMatch> {
    // An empty pattern returns no matches, which also stops the literal scan from looping forever
    // on zero-length hits.
    if (query.pattern.isEmpty()) return emptySequence()

    fun findAllOccurrences(line: String): Sequence<Int> = sequence {
        var start = 0
        while (start < line.length) {
            start = line.indexOf(query.pattern, start, ignoreCase = !query.matchCase)
            if (start == -1) break
            yield(start)
            // The scan skips past the whole match, so overlapping hits are not reported: "aa" in
            // "aaa" yields only offset 0.
            start += query.pattern.length
        }
    }

    if (query.matchRegex || query.matchWords) {
        val options = mutableSetOf<RegexOption>()
        if (!query.matchCase)
            options.add(RegexOption.IGNORE_CASE)
        // matchRegex wins when both flags are set, and whole-word mode escapes the pattern and
        // wraps it in word boundaries.
        val regexPattern = if (query.matchRegex)
            query.pattern
        else if (query.matchWords)
            "\\b${Regex.escape(query.pattern)}\\b"
        else
            Regex.escape(query.pattern)

        // An invalid pattern gives an empty result instead of throwing.
        val regex = try {
            Regex(regexPattern, options)
        } catch (t: Throwable) {
            null
        } ?: return emptySequence()

        return lines.asSequence().flatMap { (i, line) ->
            regex
                .findAll(line)
                .map { it.range.toTextRange() }
                .map { r -> TextSearchMatch(i, r.start, r.end) }
        }
    } else {
        return lines.asSequence().flatMap { (i, line) ->
            findAllOccurrences(line).map { startIndex ->
                TextSearchMatch(
                    i,
                    startIndex,
                    startIndex + query.pattern.length
                )
            }
        }
    }
}

fun searchQueryIndices(
    fileContent: DiffLinesProvider,
    query: FileSearchQuery
): Sequence<TextSearchMatch> {
    val lines = buildList {
        fileContent
            .lines
            .forEachIndexed { idx, line ->
                if (query.changedLinesOnly != true || line.type != null)
                    add(idx to line.text)
            }
    }
    return searchQueryIndices(lines, query)
}

fun searchQueryIndices(
    fileContent: TextLinesProvider,
    query: FileSearchQuery
): Sequence<TextSearchMatch> {
    val lines = buildList {
        fileContent
            .lines
            .forEachIndexed { idx, line ->
                add(idx to line.text)
            }
    }
    return searchQueryIndices(lines, query)
}
