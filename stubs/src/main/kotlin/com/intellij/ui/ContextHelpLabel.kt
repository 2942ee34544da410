// Stand-in for the IDE platform's ContextHelpLabel: a help icon that shows its text as a tooltip.
package com.intellij.ui

import com.intellij.icons.AllIcons
import javax.swing.JLabel

class ContextHelpLabel private constructor(text: String) : JLabel(AllIcons.General.ContextHelp) {
  init {
    toolTipText = text
  }

  companion object {
    @JvmStatic
    fun create(text: String): ContextHelpLabel = ContextHelpLabel(text)
  }
}
