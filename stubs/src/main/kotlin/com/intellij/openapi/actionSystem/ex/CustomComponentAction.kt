// Stand-in for the IDE platform's CustomComponentAction: an action that a toolbar shows as a component of its own,
// made once for its presentation and updated with it.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.Presentation
import javax.swing.JComponent

interface CustomComponentAction {
  fun createCustomComponent(presentation: Presentation, place: String): JComponent

  fun updateCustomComponent(component: JComponent, presentation: Presentation) {}
}
