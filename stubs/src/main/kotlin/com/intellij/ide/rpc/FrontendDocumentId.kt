// Stand-in for the IDE platform's FrontendDocumentId: the id under which the frontend registers a document it made
// itself, written to and read from a string.
package com.intellij.ide.rpc

import java.util.UUID

data class FrontendDocumentId(val id: String) {
  fun serializeToString(): String = id

  companion object {
    fun create(): FrontendDocumentId = FrontendDocumentId(UUID.randomUUID().toString())

    fun fromString(value: String): FrontendDocumentId = FrontendDocumentId(value)
  }
}
