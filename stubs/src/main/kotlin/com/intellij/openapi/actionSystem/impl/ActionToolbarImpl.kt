// Stand-in for the IDE platform's toolbar: a button for each action of the group (separators leave a gap).
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Separator
import java.awt.FlowLayout
import java.util.Collections
import java.util.WeakHashMap
import javax.swing.Box
import javax.swing.JComponent
import javax.swing.JPanel

class ActionToolbarImpl(private val place: String, private val group: ActionGroup, horizontal: Boolean) : ActionToolbar {
  /**
   * Always a left-to-right row: [horizontal] is ignored, whereas the platform lays out a vertical
   * toolbar in a column.
   */
  private val panel = JPanel(FlowLayout(FlowLayout.LEFT, 0, 0))
  private var targetComponent: JComponent? = null

  init {
    val event = AnActionEvent(null, DataContext.EMPTY_CONTEXT, place, group.templatePresentation.clone(), null, 0)
    for (action in group.getChildren(event)) {
      if (action is Separator) panel.add(Box.createHorizontalStrut(4))
      else panel.add(ActionButton(action, action.templatePresentation.clone(), place, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE))
    }
    toolbars.add(this)
  }

  override fun getComponent(): JComponent = panel

  override fun getTargetComponent(): JComponent? = targetComponent

  override fun setTargetComponent(component: JComponent) {
    targetComponent = component
  }

  override fun updateActionsImmediately() {
    panel.components.filterIsInstance<ActionButton>().forEach { it.update() }
  }

  companion object {
    private val toolbars: MutableSet<ActionToolbarImpl> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    /** Updates the actions of every toolbar made (shown or not: the stand-in does not tell them apart). */
    @JvmStatic
    fun updateAllToolbarsImmediately(@Suppress("UNUSED_PARAMETER") includeInvisible: Boolean = false) {
      synchronized(toolbars) { toolbars.toList() }.forEach { it.updateActionsImmediately() }
    }
  }
}
