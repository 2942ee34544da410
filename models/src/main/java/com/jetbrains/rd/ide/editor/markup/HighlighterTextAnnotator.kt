/*
 * Renders the text with ranges wrapped in XML-like tags, taking ranges in comparator order and
 * inserting into a copy of the text. Original offsets map to positions in the growing buffer
 * through a TreeMap of inserted lengths keyed by original offset, which every insertion updates.
 */
package com.jetbrains.rd.ide.editor.markup

import com.intellij.openapi.util.Segment
import java.util.TreeMap

object HighlighterTextAnnotator {
    fun <TRange : Segment> annotateWithTags(text: String,
                                            ranges: Iterable<TRange>,
                                            comparator: Comparator<TRange>,
                                            rangeTagNamePrinter: (TRange) -> String?,
                                            additionalTextProvider: (TRange) -> String?): String {
        val sortedRanges = ranges.sortedWith(comparator)
        val offsetShifts = TreeMap<Int, Int>()
        val sb = StringBuilder(text)

        for (range in sortedRanges) {
            val highlighterStr = rangeTagNamePrinter(range) ?: continue
            // A non-blank extra string becomes a space-prefixed part of the opening tag; null or
            // blank adds nothing.
            val additionalText = additionalTextProvider(range)?.let { if (it.isNotBlank()) " $it" else "" }.orEmpty()

            // Start tags count shifts recorded at their own offset, so they land after text
            // already inserted there; e.g. tag a over 0..2 of abc inserts <a> at 0, recording
            // {0:3}.
            val startOffsetAdjusted = adjustedOffset(offsetShifts, range.startOffset, true)
            val prefix = "<$highlighterStr$additionalText>"
            sb.insert(startOffsetAdjusted, prefix)
            recordShift(offsetShifts, range.startOffset, prefix.length)

            // Empty ranges get only the opening tag.
            if (range.startOffset != range.endOffset) {
                // End tags skip shifts at their own offset, landing before text already there: end
                // 2 adds only 3, giving <a>ab</a>c.
                val endOffsetAdjusted = adjustedOffset(offsetShifts, range.endOffset, false)
                val suffix = "</$highlighterStr>"
                sb.insert(endOffsetAdjusted, suffix)
                recordShift(offsetShifts, range.endOffset, suffix.length)
            }
        }

        return sb.toString()
    }

    private fun recordShift(offsetShifts: TreeMap<Int, Int>, index: Int, value: Int) {
        offsetShifts[index] = (offsetShifts[index] ?: 0) + value
    }

    private fun adjustedOffset(offsetShifts: TreeMap<Int, Int>, currentOffset: Int, isStartTag: Boolean): Int {
        var offset = currentOffset
        val offsetRecordLimit = if (isStartTag) currentOffset else currentOffset - 1

        for ((recordedIndex, shift) in offsetShifts) {
            if (recordedIndex > offsetRecordLimit) break
            offset += shift
        }

        return offset
    }
}
