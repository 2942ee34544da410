package com.jetbrains.rdclient.daemon.highlighters.renderedDocs

import com.intellij.codeInsight.documentation.render.DocRenderItemManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapterListener

/** Shows the rendered docs that the backend adds to an editor's markup and takes away the ones it removes. */
class FrontendDocRenderModelAdapter(private val editor: Editor) : FrontendMarkupAdapterListener {
  /**
   * Looked up on each use. The cast throws if the application's item manager is not the frontend
   * one.
   */
  private val itemManager get() = DocRenderItemManager.getInstance() as FrontendDocRenderItemManager

  /**
   * Highlighters without doc render info are ignored.
   */
  override fun afterAdded(highlighter: RangeHighlighterEx) {
    val info = highlighter.getDocRenderInfo() ?: return
    // Fold region changes must run inside a batch folding operation.
    editor.foldingModel.runBatchFoldingOperation { itemManager.addItem(editor, highlighter, info) }
  }

  /**
   * This runs before removal, while the highlighter still carries its doc render info.
   */
  override fun beforeRemoved(highlighter: RangeHighlighterEx) {
    val info = highlighter.getDocRenderInfo() ?: return
    editor.foldingModel.runBatchFoldingOperation { itemManager.removeItem(editor, info) }
  }
}
