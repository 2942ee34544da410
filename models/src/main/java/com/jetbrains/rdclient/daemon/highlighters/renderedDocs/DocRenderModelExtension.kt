/*
 * Supplies the protocol markup-model extensions for rendered docs. Document markup gets a
 * document-level model and editor markup gets an editor-level model, each keyed by the string form
 * of a constant key.
 */
package com.jetbrains.rdclient.daemon.highlighters.renderedDocs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.DocRenderDocumentExtModel
import com.jetbrains.rd.ide.model.DocRenderExtModel
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension

class DocRenderModelExtension : IFrontendProtocolMarkupExtension {
  /**
   * Called for document markup; returns a one-element list holding the document extension.
   */
  override fun createExtensions(lifetime: Lifetime, document: Document): List<MarkupModelExtension> =
    listOf(DocRenderDocumentExtModel(DOC_RENDER_DOCUMENT_MODEL_EXTENSION_KEY.toString()))

  /**
   * Called for editor markup; returns the editor extension under its own key.
   */
  override fun createExtensions(lifetime: Lifetime, editor: Editor): List<MarkupModelExtension> =
    listOf(DocRenderExtModel(DOC_RENDER_MODEL_EXTENSION_KEY.toString()))
}
