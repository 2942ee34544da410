// Stand-in for the IDE platform's ActionButton: a button showing an action's icon; a click performs the
// action with the mouse event (so that the action may show a popup where it was clicked).
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionUtil
import java.awt.Dimension
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JButton

open class ActionButton(
  val action: AnAction,
  private val presentation: Presentation,
  private val place: String,
  minimumSize: Dimension,
) : JButton() {
  init {
    this.minimumSize = minimumSize
    isFocusable = false
    addMouseListener(object : MouseAdapter() {
      override fun mouseReleased(e: MouseEvent) {
        if (isEnabled && contains(e.point)) ActionUtil.invokeAction(action, DataContext.EMPTY_CONTEXT, place, e, null)
      }
    })
    update()
  }

  /** Shows the presentation as the action's update leaves it. */
  fun update() {
    action.update(AnActionEvent(null, DataContext.EMPTY_CONTEXT, place, presentation, null, 0))
    icon = presentation.icon
    text = if (presentation.icon == null) presentation.text else null
    toolTipText = presentation.text
    isVisible = presentation.isVisible
    isEnabled = presentation.isEnabled
  }
}
