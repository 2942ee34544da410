// Stand-in of the thin client: what a patch item handler is asked to do with an item.
package com.jetbrains.rdclient.requests

/**
 * Perform applies an item, Rollback takes it back and Redo applies it again after a rebase; the soft forms only
 * keep the handlers' logs and versions in step, the document text stays as it is.
 */
sealed class PatchItemOperationType {
  /**
   * These are data objects: singletons compared by identity that print as their names.
   */
  data object Perform : PatchItemOperationType()
  data object SoftPerform : PatchItemOperationType()
  data object Rollback : PatchItemOperationType()
  /**
   * undo chooses this one when called with virtually = true.
   */
  data object SoftRollback : PatchItemOperationType()
  data object Redo : PatchItemOperationType()
  data object SoftRedo : PatchItemOperationType()
}
