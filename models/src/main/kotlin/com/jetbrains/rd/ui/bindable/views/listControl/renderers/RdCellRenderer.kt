package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ui.bindable.views.utils.labelText
import com.jetbrains.rd.ui.bindable.views.utils.font
import com.jetbrains.rd.ui.bedsl.dsl.tryGetSettings
import com.jetbrains.rd.ui.icons.fromModel
import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import javax.swing.ListCellRenderer
import javax.swing.SwingConstants

/**
 * Draws controls in the cells of a list, one column after another aligned as [alignments] says: a text
 * control as its text, icon and font; a behavior as its content; any other value as its string.
 */
class RdCellRenderer(private val alignments: List<BeAlignment>) : ListCellRenderer<Any> {
  private val label = DefaultListCellRenderer()

  override fun getListCellRendererComponent(list: JList<out Any>?, value: Any?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
    val content = if (value is BeBehaviorControl) value.content else value
    label.getListCellRendererComponent(list, if (content is BeAbstractText) content.labelText else content, index, isSelected, cellHasFocus)
    if (content is BeAbstractText) {
      label.icon = content.icon.value?.fromModel()
      label.isEnabled = content.enabled.value
      content.tryGetSettings()?.font?.let { label.font = it }
    }
    label.horizontalAlignment = when (alignments.firstOrNull()) {
      BeAlignment.Right -> SwingConstants.RIGHT
      BeAlignment.Center -> SwingConstants.CENTER
      else -> SwingConstants.LEFT
    }
    return label
  }
}
