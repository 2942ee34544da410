/*
 * Copies action-availability hints from highlighter extensions onto the range highlighter the
 * frontend is processing. Extensions of other kinds are ignored, and one extension may carry
 * several hints. Each hint is converted with toHint before it is attached, so one unsupported
 * condition makes the whole call fail.
 */
package com.jetbrains.rdclient.actions

import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.ex.util.addActionAvailabilityHint
import com.jetbrains.rd.ide.model.ActionsAvailabilityHintHighlighterExtension
import com.jetbrains.rd.ide.model.HighlighterExtension
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rdclient.daemon.FrontendHighlighterExtensionHandler

internal class EditorActionAvailabilityHintHandler : FrontendHighlighterExtensionHandler {
  override fun processExtension(highlighter: RangeHighlighterEx, highlighterModel: HighlighterModel, extensions: List<HighlighterExtension>) {
    val hints = extensions
      .filterIsInstance<ActionsAvailabilityHintHighlighterExtension>()
      .flatMap { it.hints }

    for (hint in hints) {
      highlighter.addActionAvailabilityHint(hint.toHint())
    }
  }
}
