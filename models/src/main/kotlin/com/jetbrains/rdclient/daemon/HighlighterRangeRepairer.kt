package com.jetbrains.rdclient.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.TextRange
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.platform.util.IDocumentRangeShifter
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.document.getDocumentSynchronizer

/**
 * Brings a highlighter model the backend computed at some version of the document to the document's text now: its
 * range is shifted over the changes made since (through the document synchronizer's range shifter) and the model
 * moved there by its handler. A model whose range cannot be followed or lies outside the text cannot be repaired.
 */
class HighlighterRangeRepairer(
  private val lifetime: Lifetime,
  private val session: ClientAppSession,
  private val document: Document,
  private val handler: IProtocolHighlighterModelHandler,
) {
  /**
   * Created on the first repair that finds a synchronizer and kept after that; while none exists,
   * the next repair asks again.
   */
  private var rangeShifter: IDocumentRangeShifter? = null

  private fun rangeShifter(): IDocumentRangeShifter? =
    rangeShifter ?: document.getDocumentSynchronizer(session)?.createRangeShifter()?.also { rangeShifter = it }

  /** The model at its range now, or null when it cannot be placed in the document. */
  fun repair(model: HighlighterModel): HighlighterModel? {
    // A negative or inverted range is dropped; an empty one, with start equal to end, is kept.
    if (model.start < 0 || model.start > model.end) return null
    val range = TextRange(model.start, model.end)
    val shifter = rangeShifter()
    // Without a shifter the range is taken as it is; a shift that cannot follow the changes drops
    // the model.
    val shifted = if (shifter == null) range
    else shifter.shiftRange(model.documentVersion, range, model.properties.isVerifiable, model.isGreedyToLeft, model.isGreedyToRight) ?: return null
    // Example: a range shifted to 5..12 in a text of length 10 drops the model.
    if (shifted.endOffset > document.textLength) return null
    // An unchanged range returns the same model instance; move can still return null.
    return if (shifted == range) model else handler.move(shifted.startOffset, shifted.endOffset, model)
  }

  /** Lets the shifter forget the changes that no model waits for any more. */
  fun shrinkHistory() {
    // Skipped once the lifetime has ended, and does nothing before the first shifter exists.
    if (lifetime.isAlive) rangeShifter?.shrinkHistory()
  }
}
