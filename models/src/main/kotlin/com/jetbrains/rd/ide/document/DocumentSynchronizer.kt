package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.platform.util.IDocumentRangeShifter
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Keeps an IDE document and its protocol model in step for the document's lifetime, counting the document's versions.
 */
interface DocumentSynchronizer {
  val documentLifetime: Lifetime
  val document: Document
  val modelDocument: RdDocumentModel
  val documentId: RdDocumentId

  /**
   * The version of the last change counted.
   */
  fun getVersion(): AbstractDocumentVersion

  /** True while a change that came from the model is being applied to the document. */
  fun isReceivingChange(): Boolean

  /**
   * Sets the version without a text change. The next change counts on from v.
   */
  fun resetVersion(v: AbstractDocumentVersion)

  fun createRangeShifter(): IDocumentRangeShifter
}
