// Stand-in for the IDE platform's DocumentUtil: the stand-in's documents have no bulk mode, so a bulk change runs as
// its single changes.
package com.intellij.util

import com.intellij.openapi.editor.Document

object DocumentUtil {
  @JvmStatic
  fun executeInBulk(document: Document, task: Runnable) {
    task.run()
  }

  /** Runs [runnable] as a change that is not recorded for undo (the stand-in keeps no undo history). */
  @JvmStatic
  fun writeInRunUndoTransparentAction(runnable: Runnable) {
    runnable.run()
  }
}
