/*
 * Supplies hyperlink handlers for editor markup only. Document-level markup gets no handler, so
 * hyperlinks appear only when an editor exists. For an editor, the support fetches the
 * HyperlinkNavigateModel attached to the markup model under HyperlinkNavigateModelExtension.KEY
 * and hands it to a new handler that fires navigation through it.
 */
package com.jetbrains.rdclient.daemon.highlighters.hyperlink

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.HyperlinkNavigateModel
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension.Companion.getExtension
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport

class FrontendHyperlinkHighlighterModelSupport : IProtocolHighlighterModelSupport {

  /**
   * Returning null means no hyperlink handling is installed for markup bound to a bare document.
   */
  override fun createHandler(lifetime: Lifetime,
                             project: Project?,
                             session: ClientAppSession,
                             markupModel: RdMarkupModel,
                             document: Document) : IProtocolHighlighterModelHandler? = null

  override fun createHandler(lifetime: Lifetime,
                             project: Project?,
                             session: ClientAppSession,
                             markupModel: RdMarkupModel,
                             editor: Editor): IProtocolHighlighterModelHandler {
    // This lookup matches HyperlinkNavigateModelExtension, which creates the model only for
    // editors. That is why only the editor overload can rely on it.
    val hyperlinkNavigateModel = markupModel.getExtension<HyperlinkNavigateModel>(HyperlinkNavigateModelExtension.KEY)

    // The cast throws ClassCastException if the editor is not an EditorImpl.
    return FrontendHyperlinkHighlighterModelHandler(editor as EditorImpl, project, hyperlinkNavigateModel)
  }
}
