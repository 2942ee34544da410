package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.rd.ui.bindable.views.utils.labelText
import com.jetbrains.rd.ui.bindable.views.utils.font
import com.jetbrains.rd.ui.bedsl.dsl.tryGetSettings
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.icons.fromModel
import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import javax.swing.ListCellRenderer
import javax.swing.SwingConstants

/**
 * Draws controls in the cells of a list, one column after another aligned as [alignments] says: a text
 * control as its text, icon and font; a behavior as its content; a grid or other container as its first text
 * control (with the first icon when that text has none); any other value as its string.
 */
class RdCellRenderer(private val alignments: List<BeAlignment>) : ListCellRenderer<Any> {
  /**
   * One label is reused for every row, so each call must set everything that can differ between
   * rows.
   */
  private val label = DefaultListCellRenderer()

  override fun getListCellRendererComponent(list: JList<out Any>?, value: Any?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
    // A behavior control is drawn as the control it wraps.
    val content = if (value is BeBehaviorControl) value.content else value
    val text = content as? BeAbstractText ?: (content as? BeControl)?.descendantsOfType<BeAbstractText>()?.firstOrNull()
    // Called first because it resets icon, font, colors and enabled state from the list, so
    // nothing carries over from the previous row.
    label.getListCellRendererComponent(list, text?.labelText ?: content, index, isSelected, cellHasFocus)
    if (text != null) {
      // When the text has no icon, the first icon among the content's descendants is shown.
      label.icon = (text.icon.value ?: (content as BeControl).descendantsOfType<BeIcon>().firstOrNull()?.icon?.value)?.fromModel()
      label.isEnabled = text.enabled.value
      text.tryGetSettings()?.font?.let { label.font = it }
    }
    // Only the first column's alignment is read. An empty list, Left and Default all align left.
    label.horizontalAlignment = when (alignments.firstOrNull()) {
      BeAlignment.Right -> SwingConstants.RIGHT
      BeAlignment.Center -> SwingConstants.CENTER
      else -> SwingConstants.LEFT
    }
    return label
  }
}
