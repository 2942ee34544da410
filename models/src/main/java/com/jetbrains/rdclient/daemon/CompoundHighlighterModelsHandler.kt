/*
 * Routes every highlighter operation to the one registered handler whose accept returns true for
 * the model. Each operation first looks that handler up, and the lookup fails when no handler or
 * more than one handler matches.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rdclient.daemon.util.prettyPrint

class CompoundHighlighterModelsHandler(private val handlers: List<IProtocolHighlighterModelHandler>) : IProtocolHighlighterModelHandler {
  /**
   * Returns true once a handler is found; if none or several match, the lookup throws instead of
   * this method returning false.
   */
  override fun accept(model: HighlighterModel): Boolean {
    getHandler(model)
    return true
  }

  override fun initialize(model: HighlighterModel, highlighter: RangeHighlighter) {
    val handler = getHandler(model)
    handler.initialize(model, highlighter)
  }

  override fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean {
    val handler = getHandler(model)
    return handler.compare(model, highlighter)
  }

  override fun move(startOffset: Int, endOffset: Int, model: HighlighterModel): HighlighterModel? {
    val handler = getHandler(model)
    return handler.move(startOffset, endOffset, model)
  }

  /**
   * Checks every handler instead of stopping at the first match, so that duplicates are caught:
   * with three handlers where the first and third accept, require fails and names both classes.
   */
  fun getHandler(model: HighlighterModel): IProtocolHighlighterModelHandler {
    var handler: IProtocolHighlighterModelHandler? = null
    for (h in handlers) {
      if (h.accept(model)) {
        require(handler == null) { "Both \'${handler!!::class.qualifiedName}\' and \'${h::class.qualifiedName}\' are registered for ${model.prettyPrint()}, class: ${model::class.qualifiedName}" }
        handler = h
      }
    }
    require(handler != null) { "Haven\'t found matching handler for ${model.prettyPrint()}, class: ${model::class.qualifiedName}" }
    return handler
  }
}
