// Stand-in for the IDE platform's ColoredListCellRenderer: a list cell whose text the subclass appends.
package com.intellij.ui

import java.awt.Component
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

abstract class ColoredListCellRenderer<T> : JLabel(), ListCellRenderer<T> {
  protected abstract fun customizeCellRenderer(list: JList<out T>, value: T, index: Int, selected: Boolean, hasFocus: Boolean)

  fun append(fragment: String) {
    text = (text ?: "") + fragment
  }

  override fun getListCellRendererComponent(list: JList<out T>, value: T?, index: Int, selected: Boolean, hasFocus: Boolean): Component {
    text = ""
    icon = null
    isOpaque = true
    background = if (selected) list.selectionBackground else list.background
    foreground = if (selected) list.selectionForeground else list.foreground
    font = list.font
    if (value != null) customizeCellRenderer(list, value, index, selected, hasFocus)
    return this
  }
}
