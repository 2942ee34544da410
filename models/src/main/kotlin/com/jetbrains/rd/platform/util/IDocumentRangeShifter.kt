package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.TextRange
import com.jetbrains.rd.ide.model.AbstractDocumentVersion

/**
 * Moves ranges and offsets given at an older version of a document to where they are now.
 */
interface IDocumentRangeShifter {
  fun shrinkHistory()

  /** The range now, or null when it cannot be followed. */
  fun shiftRange(v: AbstractDocumentVersion, range: TextRange, isVerifiable: Boolean, isGreedyToLeft: Boolean, isGreedyToRight: Boolean): TextRange?

  /** The offset now, or -1 when it cannot be followed. */
  fun shiftOnePoint(v: AbstractDocumentVersion, offset: Int, isStickingToRight: Boolean): Int
}
