// Stand-in for the IDE platform's AdDocumentSynchronizer: binds a document to its shared entity for as long as the
// returned scope lives (there is no shared entity to write to here).
package com.intellij.openapi.editor.impl.ad.document

import com.intellij.openapi.editor.ex.DocumentEx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class AdDocumentSynchronizer {
  fun bindDocumentListener(@Suppress("UNUSED_PARAMETER") document: DocumentEx): CoroutineScope = CoroutineScope(SupervisorJob())

  companion object {
    private val instance = AdDocumentSynchronizer()

    fun getInstance(): AdDocumentSynchronizer = instance
  }
}
