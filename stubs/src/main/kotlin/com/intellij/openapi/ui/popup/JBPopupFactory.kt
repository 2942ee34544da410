// Stand-in for the IDE platform's JBPopupFactory: action group popups as Swing popup menus (a separator's
// text is a disabled item, a toggle action a check box item).
package com.intellij.openapi.ui.popup

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.actionSystem.ex.ActionUtil
import java.awt.Component
import java.awt.Point
import javax.swing.JCheckBoxMenuItem
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import javax.swing.SwingUtilities

open class JBPopupFactory {
  enum class ActionSelectionAid { NUMBERING, ALPHA_NUMBERING, MNEMONICS, SPEEDSEARCH }

  fun createActionGroupPopup(title: String?, group: ActionGroup, dataContext: DataContext, aid: ActionSelectionAid?,
                             showDisabledActions: Boolean): ListPopup {
    val menu = JPopupMenu(title)
    val place = "popup"
    for (action in group.getChildren(AnActionEvent(null, dataContext, place, group.templatePresentation.clone(), null, 0))) {
      if (action is Separator) {
        menu.addSeparator()
        action.templatePresentation.text?.let { menu.add(JMenuItem(it).apply { isEnabled = false }) }
        continue
      }
      val event = AnActionEvent(null, dataContext, place, action.templatePresentation.clone(), null, 0)
      action.update(event)
      if (!event.presentation.isVisible || (!event.presentation.isEnabled && !showDisabledActions)) continue
      val item = if (action is ToggleAction) JCheckBoxMenuItem(event.presentation.text, action.isSelected(event)) else JMenuItem(event.presentation.text)
      item.isEnabled = event.presentation.isEnabled
      item.addActionListener { ActionUtil.invokeAction(action, dataContext, place, null, null) }
      menu.add(item)
    }
    return object : ListPopup {
      override fun showInScreenCoordinates(component: Component, point: Point) {
        val local = Point(point).also { SwingUtilities.convertPointFromScreen(it, component) }
        menu.show(component, local.x, local.y)
      }
    }
  }

  /** A popup showing [content]; [preferableFocusComponent] gets the focus when it shows. */
  fun createComponentPopupBuilder(content: javax.swing.JComponent, preferableFocusComponent: javax.swing.JComponent?): ComponentPopupBuilder =
    ComponentPopupBuilder(content, preferableFocusComponent)

  /** A popup choosing one of [items], shown in a list. */
  fun <T> createPopupChooserBuilder(items: List<T>): PopupChooserBuilder<T> =
    PopupChooserBuilder(com.intellij.ui.components.JBList(com.intellij.ui.speedSearch.NameFilteringListModel(items)))

  companion object {
    private val instance = JBPopupFactory()

    @JvmStatic
    fun getInstance(): JBPopupFactory = instance
  }
}
