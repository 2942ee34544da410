// Stand-in for the IDE platform's UI DSL list cell renderer: the builder sets the row's icon and text.
@file:JvmName("ListCellRenderers")
package com.intellij.ui.dsl.listCellRenderer

import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.Icon
import javax.swing.JList
import javax.swing.ListCellRenderer

class LcrRow<T>(val value: T) {
  internal var icon: Icon? = null
  internal var text: String? = null

  fun icon(icon: Icon) {
    this.icon = icon
  }

  fun text(text: String) {
    this.text = text
  }
}

fun <T> listCellRenderer(init: LcrRow<T>.() -> Unit): ListCellRenderer<T?> = object : ListCellRenderer<T?> {
  private val delegate = DefaultListCellRenderer()

  @Suppress("UNCHECKED_CAST")
  override fun getListCellRendererComponent(list: JList<out T?>?, value: T?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
    val row = LcrRow(value as T).apply(init)
    return (delegate.getListCellRendererComponent(list, row.text ?: "", index, isSelected, cellHasFocus) as DefaultListCellRenderer).also { it.icon = row.icon }
  }
}
