/*
 * Stores, per client session, a mutable map from each Document to its DocumentModel; getInstance
 * throws when the session lacks this service.
 */
package com.jetbrains.rdclient.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document

internal class PerProtocolData {
  companion object {
    fun getInstance(session: ClientAppSession): PerProtocolData {
      return session.getService(PerProtocolData::class.java) ?: error("Can't find service for $session")
    }
  }

  val documentToModel: MutableMap<Document, DocumentModel> = mutableMapOf()
}
