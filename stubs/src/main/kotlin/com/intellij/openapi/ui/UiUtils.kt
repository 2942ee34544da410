// Stand-in for the IDE platform's UI helpers: the hint an empty text field shows.
package com.intellij.openapi.ui

import javax.swing.text.JTextComponent

object UiUtils {
  /** Shows [text] greyed in the field while it is empty (as its tool tip, in the stand-in). */
  @JvmStatic
  fun setEmptyState(field: JTextComponent, text: String) {
    field.toolTipText = text
  }
}
