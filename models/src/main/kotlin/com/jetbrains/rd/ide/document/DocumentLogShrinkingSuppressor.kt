package com.jetbrains.rd.ide.document

import com.jetbrains.rd.ide.model.RdDocumentVersion

/**
 * Asked before a document log drops the entries older than a version.
 */
interface DocumentLogShrinkingSuppressor {
  /**
   * False keeps the entries older than documentVersion in the log.
   */
  fun canShrink(documentVersion: RdDocumentVersion): Boolean
}
