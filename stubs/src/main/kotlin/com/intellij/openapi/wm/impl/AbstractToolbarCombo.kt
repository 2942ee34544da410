// Stand-in for the IDE platform's toolbar combo: a toolbar component that shows its action's presentation.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.actionSystem.Presentation
import javax.swing.JComponent

abstract class AbstractToolbarCombo : JComponent() {
  var text: String? = null

  /** Takes the presentation's text, tooltip and state. */
  open fun updateFromPresentation(presentation: Presentation) {
    text = presentation.text
    toolTipText = presentation.description
    isEnabled = presentation.isEnabled
    isVisible = presentation.isVisible
  }
}
