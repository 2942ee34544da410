/*
 * Supplies the file-annotation handler only for markup models that have an editor and a non-null
 * project. When it does, it also attaches a FrontendFileAnnotationModelAdapter listener to that
 * editor for the given lifetime.
 */
package com.jetbrains.rdclient.daemon.highlighters.fileAnnotations

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapterListener
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport
import com.jetbrains.rdclient.daemon.highlighters.MarkupListenerManager

open class FrontendFileAnnotationModelSupport : IProtocolHighlighterModelSupport {
  /**
   * Markup models with only a document get no handler, so file annotations are handled only where
   * an editor exists.
   */
  override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel, document: Document): IProtocolHighlighterModelHandler?
    = null

  override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel, editor: Editor): IProtocolHighlighterModelHandler? {
    if (project == null) return null
    // The listener is registered before the handler is returned and is bound to the lifetime
    // passed in.
    MarkupListenerManager.getInstance().attachListener(lifetime, editor, FrontendFileAnnotationModelAdapter(editor) as FrontendMarkupAdapterListener)
    return FrontendFileAnnotationModelHandler()
  }
}
