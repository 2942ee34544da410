package com.jetbrains.rd.ide.document

import com.intellij.openapi.util.TextRange
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.ide.model.RdResetDocumentChange
import com.jetbrains.rd.ide.model.RdTextModificationKind

fun shiftOnePoint(
    changes: List<RdDocumentChangeBase>,
    offset: Int,
    isStickingToRight: Boolean,
    surviveRangeRemoval: Boolean,
): Int {
    var newOffset = offset
    var balance = 0
    for (change in changes) {
        if (change is RdResetDocumentChange) {
            // A reset replaces the whole text, so no offset can be mapped across it.
            return -1
        }

        if (change !is RdDocumentChange) {
            throw IllegalStateException("Unknown document change type: $change")
        }

        val oldEnd = change.offset + change.oldText.length
        val delta = change.newText.length - change.oldText.length

        if (newOffset >= change.offset) {
            // Situation below is invariant, do not alter it:
            // if we have an offset at a border of inserted text we insert it to the right only if
            // modification happens at the left side of the offset or if offset was balanced after previous modification
            val insertAtRightBorderAtHand = delta > 0 && change.modificationKind == RdTextModificationKind.RightSide
            // Offset at the old end of the replaced text: balance counts deletions minus
            // insertions seen at the border. For example, after deleting "ab" to the left (delta
            // -2, balance 1), a following insertion at the same border moves the offset right and
            // brings balance back to 0.
            if (newOffset == oldEnd) {
                if (insertAtRightBorderAtHand) continue
                if (isStickingToRight) {
                    newOffset += delta
                    continue
                }
                // With no pending deletion, an insertion at the border leaves the offset to the
                // left of the inserted text.
                if (delta > 0 && balance == 0) continue
                newOffset += delta
                if (delta < 0) {
                    ++balance
                }
                if (delta > 0) {
                    --balance
                }
                continue
            }

            // Offset inside the replaced text. A right-sticking point at a pure insertion point
            // falls through to be shifted instead.
            if (newOffset <= oldEnd && (!isStickingToRight || change.oldText.isNotEmpty())) {
                if (newOffset != change.offset) {
                    if (surviveRangeRemoval) {
                        // Collapses onto the change start, e.g. offset 7 with change at 5
                        // replacing "abcd" becomes 5.
                        newOffset = change.offset
                    } else {
                        return -1
                    }
                }
            } else {
                // Offset after the change moves by the length difference, e.g. offset 10 after
                // replacing "ab" with "xyz" at 2 becomes 11.
                newOffset += delta
            }
        }
    }

    return newOffset
}

fun shiftRange(
    changes: Iterable<RdDocumentChangeBase>,
    range: TextRange,
    isVerifiable: Boolean,
    isGreedyToLeft: Boolean,
    isGreedyToRight: Boolean,
): TextRange? {
    // Callers must pass start <= end; null is returned whenever a change cannot be mapped
    // precisely.
    assert(range.startOffset <= range.endOffset) { "Range: $range is not normalized" }

    var startOffset = range.startOffset
    var endOffset = range.endOffset

    for (change in changes) {
        if (change is RdResetDocumentChange) {
            return null
        }

        if (change !is RdDocumentChange) {
            throw IllegalStateException("Unknown document change type: $change")
        }

        // delta means difference between lengths of oldText and newText
        val delta = change.newText.length - change.oldText.length
        val oldEnd = change.offset + change.oldText.length

        // An insertion with moveOffset differing from offset is treated as moved text; moveOffset
        // is its source position.
        if (change.oldText.isEmpty() && change.moveOffset != change.offset) {
            // Text was moved: a range lying inside the moved text follows it

            var moveOffset = change.moveOffset

            if (moveOffset > change.offset) {
                // When the source lies after the insertion point, it has already shifted right by
                // the inserted length.
                moveOffset -= change.newText.length
            }
            // A range wholly inside the moved text is shifted by the distance between source and
            // destination; other ranges continue through the ordinary cases below.
            if (moveOffset <= startOffset && endOffset <= moveOffset + change.newText.length) {
                val lengthOfDeletedPart = change.offset - moveOffset

                startOffset += lengthOfDeletedPart
                endOffset += lengthOfDeletedPart
                continue
            }
        }

        if (!isVerifiable && endOffset == change.offset &&
            (change.modificationKind == RdTextModificationKind.RightSide || isGreedyToRight)
        ) {
            // Update if a change happened on the right border of selection.
            //
            //   source
            //   ~~
            //   sou<s>e
            //

            endOffset += delta
            continue
        }

        if (endOffset <= change.offset) {
            // Do nothing if change happens behind the selection.
            //
            //   source
            //   ~~
            //   so<u>ce
            //

            continue
        }

        // Order matters: the right-border check runs first, so for an empty range both borders
        // equal to the change offset follow the right-border rule.
        if (!isVerifiable && startOffset == oldEnd &&
            (change.modificationKind == RdTextModificationKind.LeftSide || isGreedyToLeft)
        ) {
            // Update if an insertion (text of zero length) happened on the left border of selection.
            // Selection [sta..fin] turns to [start..fin].
            //
            //   select start
            //   ~~     ~~      ~~~~~
            //   star<t> -> sta<t>rt
            //

            endOffset += delta
            // A removal ending at the range start pulls the start back too, keeping the range
            // length.
            if (delta < 0) {
                startOffset += delta
            }
            continue
        }

        if (startOffset >= oldEnd) {
            // Update if change happened before selection.
            //
            //   source
            //   ~~
            //   <+>sour
            //

            startOffset += delta
            endOffset += delta
            continue
        }

        // Verifiable ranges fall through to null here.
        if (startOffset <= change.offset &&
            oldEnd <= endOffset &&
            !isVerifiable // highlighters cannot handle such changes so only do it for non-verifiable ranges
        ) {
            // Selection contains replaced text.
            //
            //   replace page
            //   ~~      ~~~~
            //   rep<a>ge -> rep<page>ge
            //
            // Special case for verifiable coordinates --- highlighters/folds remove and add.
            // We redirect it to IMPRECISE coordinates, by returning "null".

            endOffset += delta
            continue
        }

        // Otherwise change is detected within the range, but it cannot be reduced,
        // or it cannot be restored with verifiable coordinates.
        //
        //   source
        //   ~~
        //   so<urc>e
        //

        return null
    }

    // The original instance is returned when nothing moved.
    return if (range.equalsToRange(startOffset, endOffset)) range else TextRange(startOffset, endOffset)
}
