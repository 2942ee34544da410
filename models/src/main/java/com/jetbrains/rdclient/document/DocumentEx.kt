/*
 * Extension helpers that look up synchronization state for editors and documents. Editors carry
 * their text control id and synchronizer as user data. Documents are mapped to a DocumentModel (id
 * plus synchronizer) in a per-session PerProtocolData map. putModel registers a document,
 * removeModel drops it, and the getters read that map, returning null when nothing is registered.
 * The Project overloads resolve the project's frontend app session and delegate to the session
 * overloads.
 */
package com.jetbrains.rdclient.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.editor.EditorSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.editors.FrontendTextControlHost

val Editor.textControlId : TextControlId?
  get() = getUserData(FrontendTextControlHost.textControlIdKey)

val Editor.textControlModel : TextControlModel?
  get() = getEditorSynchronizer()?.editorModel

fun Editor.getEditorSynchronizer(): EditorSynchronizer? =
  getUserData(FrontendTextControlHost.textControlSynchronizerKey)

fun Editor.getEditorSynchronizer(appSession: ClientAppSession): EditorSynchronizer? {
  // Unlike the overload above, which reads the companion key, this one takes the key from the
  // session's host service. A missing service raises an error rather than yielding null.
  val textControlHost = (appSession as ClientSession).getService(FrontendTextControlHost::class.java)
                        ?: error("Can't find service for $appSession")
  return getUserData(textControlHost.textControlSynchronizerKey)
}

fun Document.getDocumentSynchronizer(project: Project): DocumentSynchronizer? =
  getDocumentSynchronizer(project.frontendProjectSession.appSession)

fun Document.getDocumentSynchronizer(session: ClientAppSession) : DocumentSynchronizer? {
  val documentModel = this.getDocumentModel(session)
  return documentModel?.documentSynchronizer
}

fun Document.putModel(session: ClientAppSession, documentId: RdDocumentId, documentSynchronizer: DocumentSynchronizer) {
  val perProtocolData = PerProtocolData.getInstance(session)
  // This rejects a second model for the same document in one session. The assertion only runs when
  // assertions are enabled; otherwise the put below replaces the earlier model.
  assert(!perProtocolData.documentToModel.containsKey(this)) {
    "Document ${this} with id $documentId already has a model"
  }
  perProtocolData.documentToModel[this] = DocumentModel(documentId, documentSynchronizer)
}

fun Document.removeModel(session: ClientAppSession) {
  PerProtocolData.getInstance(session).documentToModel.remove(this)
}

/**
 * This is the single lookup shared by the id and synchronizer getters, so each of them returns
 * null for a document with no registered model.
 */
private fun Document.getDocumentModel(session: ClientAppSession): DocumentModel? =
  PerProtocolData.getInstance(session).documentToModel[this]

fun Document.getDocumentId(project: Project): RdDocumentId? =
  this.getDocumentModel(project.frontendProjectSession.appSession)?.documentId

fun Document.getDocumentId(session: ClientAppSession): RdDocumentId? =
  this.getDocumentModel(session)?.documentId

/**
 * Returns null instead of throwing for an offset outside the text. For example, with text "ab",
 * offset 1 gives 'b', while offsets 2 and -1 give null.
 */
fun Document.getCharAt(offset: Int) =
  if (offset in 0 until textLength) immutableCharSequence[offset] else null
