package com.jetbrains.rd.ide.document

import com.jetbrains.rd.ide.model.RdDocumentChange

/**
 * Told of every text change a document synchronizer records.
 */
interface DocumentSynchronizerListener {
  /**
   * Called once per recorded change.
   */
  fun change(change: RdDocumentChange)
}
