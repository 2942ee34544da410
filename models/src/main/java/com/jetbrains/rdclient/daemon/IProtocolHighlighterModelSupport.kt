/*
 * Declares the extension point through which plugins build a handler for a protocol markup model.
 * The handler is bound to a lifetime, a client session, an optional project and a document or
 * editor. The editor overload passes the editor's document to the document overload by default, so
 * an implementer needs only the document one.
 */
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime

interface IProtocolHighlighterModelSupport {
  /**
   * The nullable result lets an implementation decline to handle a given markup model.
   */
  fun createHandler(lifetime: Lifetime,
                    project: Project?,
                    session: ClientAppSession,
                    markupModel: RdMarkupModel,
                    document: Document): IProtocolHighlighterModelHandler?

  fun createHandler(lifetime: Lifetime,
                    project: Project?,
                    session: ClientAppSession,
                    markupModel: RdMarkupModel,
                    editor: Editor): IProtocolHighlighterModelHandler? =
    createHandler(lifetime, project, session, markupModel, editor.document)


  companion object {
    val EP_NAME = ExtensionPointName<IProtocolHighlighterModelSupport>("com.intellij.rdclient.highlighterModelSupport")
  }
}
