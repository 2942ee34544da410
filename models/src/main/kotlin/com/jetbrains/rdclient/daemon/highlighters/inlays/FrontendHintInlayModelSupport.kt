package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport

/**
 * Makes the hint inlay handler of an editor's protocol markup ([FrontendInlayModelAdapter]), with the push-to-hint
 * controller that shows and hides its push-to-hint hints for the editor's lifetime. Document markup has no inlays.
 */
class FrontendHintInlayModelSupport : IProtocolHighlighterModelSupport {
  /**
   * Null: document markup gets no inlay handler; inlays belong to a single editor.
   */
  override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel,
                             document: Document): IProtocolHighlighterModelHandler? = null

  override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel,
                             editor: Editor): IProtocolHighlighterModelHandler? {
    // The adapter and its text metrics need EditorImpl; any other editor gets no handler.
    val editorImpl = editor as? EditorImpl ?: return null
    // The controller is made for its effect and not kept here; it acts on this adapter while
    // lifetime lasts.
    return FrontendInlayModelAdapter(editorImpl).also { PushToHintController(lifetime, editorImpl, it) }
  }
}
