/*
 * Maps offsets and ranges taken at an older document version onto the current text. It does this
 * by replaying each logged change newer than that version through shiftRange and shiftOnePoint.
 * The starting version must be present in the log; otherwise a warning is logged, and null or -1
 * is returned. shrinkHistory does nothing here, so trimming happens only inside DocumentLog.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.TextRange
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.platform.util.IDocumentRangeShifter

internal class DocumentLogRangeShifter(private val documentLog: DocumentLog) : IDocumentRangeShifter {

    override fun shrinkHistory() {}

    override fun shiftRange(v: AbstractDocumentVersion, range: TextRange, isVerifiable: Boolean, isGreedyToLeft: Boolean, isGreedyToRight: Boolean): TextRange? {
        assert(range.startOffset <= range.endOffset) { "Range: $range is not normalized" }

        // A version of any other AbstractDocumentVersion subtype fails this cast with
        // ClassCastException.
        val version = v as RdDocumentVersion
        if (!isKnownVersion(version)) return null

        // Changes come out oldest first, strictly after the given version. Example: for version 5
        // with a log of 5..8, changes 6, 7 and 8 are replayed.
        val changes = documentLog
            .asSequence()
            .filter { isNewerThan(version, it) }
            .map { entryChange(it) }
            .toList()

        return shiftRange(changes, range, isVerifiable, isGreedyToLeft, isGreedyToRight)
    }

    override fun shiftOnePoint(v: AbstractDocumentVersion, offset: Int, isStickingToRight: Boolean): Int {
        val version = v as RdDocumentVersion
        if (!isKnownVersion(version)) return -1

        val changes = mutableListOf<RdDocumentChangeBase>()

        for ((changeVersion, change) in documentLog) {
            if (changeVersion.value > version.value) {
                changes.add(change)
            }
        }

        // Because surviveRangeRemoval is false, a point inside removed text yields -1 instead of
        // snapping to the removal start.
        return shiftOnePoint(changes, offset, isStickingToRight, false)
    }

    private fun isKnownVersion(version: RdDocumentVersion): Boolean {
        if (documentLog.contains(version)) return true

        Logger.getInstance(DocumentLogRangeShifter::class.java).warn("Version $version is not found in document log")

        return false
    }

    private fun isNewerThan(version: RdDocumentVersion, entry: Map.Entry<RdDocumentVersion, RdDocumentChangeBase>) =
        entry.key.value > version.value
    private fun entryChange(entry: Map.Entry<RdDocumentVersion, RdDocumentChangeBase>) = entry.value
}
