/*
 * Keeps an application-wide concurrent map from frontend document ids to the Document, together
 * with an optional callback for when its binding is disposed. Registering an id again replaces the
 * earlier entry.
 */
package com.jetbrains.rdclient.document

import com.intellij.ide.rpc.FrontendDocumentId
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import fleet.multiplatform.shims.ConcurrentHashMap
import kotlin.Unit

@Service(Service.Level.APP)
internal class FrontendDocumentIdRegistryService {
  companion object {
    fun getInstance(): FrontendDocumentIdRegistryService = service<FrontendDocumentIdRegistryService>()
  }

  private val frontendDocumentIds = ConcurrentHashMap<FrontendDocumentId, DocumentEntry>()

  fun registerFrontendDocumentId(
    frontendDocumentId: FrontendDocumentId,
    frontendDocument: Document,
    onBindingDispose: (() -> Unit)?,
  ) {
    frontendDocumentIds[frontendDocumentId] = DocumentEntry(frontendDocument, onBindingDispose)
  }

  fun getAndUnregisterDocument(frontendDocumentId: FrontendDocumentId): DocumentEntry? {
    // The entry is removed and returned in one step, so it can be taken only once; a second call
    // for the same id returns null.
    return frontendDocumentIds.remove(frontendDocumentId)
  }
}
