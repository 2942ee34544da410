/*
 * Defines an application-level message-bus topic that announces when a session binds an editor
 * Document to a remote document model under a lifetime. documentBound does nothing by default, so
 * a listener overrides it only when it needs to.
 */
package com.jetbrains.rdclient.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.util.messages.Topic
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.util.lifetime.Lifetime

interface FrontendDocumentHostListener {
  companion object {
    @Topic.AppLevel
    val TOPIC: Topic<FrontendDocumentHostListener> = Topic(FrontendDocumentHostListener::class.java,
                                                           Topic.BroadcastDirection.NONE,
                                                           true)
  }

  fun documentBound(
    lifetime: Lifetime,
    session: ClientAppSession,
    documentId: RdDocumentId,
    documentModel: RdDocumentModel,
    document: Document,
  ) = Unit
}
