/*
 * Cuts a sorted markup list down to one text window and rebases each hit onto it, and classifies
 * diff line types. A binary search finds one overlapping markup, then the loops widen to the whole
 * overlapping run.
 */
package runtime.code

import runtime.text.TextRange
import runtime.text.end

public fun DiffLineType.isConflict(): Boolean = this == DiffLineType.CONFLICT_OLD || this == DiffLineType.CONFLICT_NEW

/**
 * Null and unlisted types, including the deprecated filtered ones, fall to a space.
 */
public fun DiffLineType?.lineChar(): String =  when (this) {
    DiffLineType.ADDED -> "+"
    DiffLineType.DELETED -> "-"
    DiffLineType.MODIFIED -> "*"
    DiffLineType.CONFLICT_OLD -> "<"
    DiffLineType.CONFLICT_NEW -> ">"
    DiffLineType.FILTERED, DiffLineType.FILTERED_MODIFIED -> "#"
    else -> " "
}

public fun <T : SyntaxMarkupBase<T>> List<T>.filterAndAdjustForRange(start: Int, end: Int): List<T> {
    val rangeAtOffset = this
    var index = 0
    // Assumes the list is sorted by position; -1 moves the search right, 1 moves it left.
    index = rangeAtOffset.binarySearch { converterRange ->
        when {
            converterRange.range.end <= start -> -1
            converterRange.range.start >= end -> 1
            else -> 0
        }
    }

    if (index < 0) return emptyList()
    return buildList {
        var i = 0

        // Step back to the first markup that still overlaps the range.
        while (index > 0 && rangeAtOffset[index - 1].isInLine(start, end)) {
            --index
        }

        while (index < rangeAtOffset.size && rangeAtOffset[index].isInLine(start, end)) {
            val converterRange = rangeAtOffset[index]
            // Markup 3..8 with window 5..20 clips to 5..8 and becomes offset 0, length 3.
            val rstart = converterRange.range.start.coerceAtLeast(start)
            val rend = converterRange.range.end.coerceAtMost(end)

            this.add(
                converterRange.withRange(TextRange(rstart - start, (rend - rstart))))
            ++index
        }
    }
}

/**
 * True only for a non-empty overlap, so zero-length markups never match.
 */
private fun <T : SyntaxMarkupBase<T>> SyntaxMarkupBase<T>.isInLine(start: Int, end: Int): Boolean =
    range.start.coerceAtLeast(start) < range.end.coerceAtMost(end)
