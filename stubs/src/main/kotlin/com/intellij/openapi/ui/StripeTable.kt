// Stand-in for the IDE platform's StripeTable: a table whose rows are drawn in alternating shades.
package com.intellij.openapi.ui

import java.awt.Color
import java.awt.Component
import javax.swing.JTable
import javax.swing.UIManager
import javax.swing.table.TableCellRenderer
import javax.swing.table.TableModel

class StripeTable(model: TableModel) : JTable(model) {
  override fun prepareRenderer(renderer: TableCellRenderer, row: Int, column: Int): Component {
    val component = super.prepareRenderer(renderer, row, column)
    if (!isRowSelected(row)) {
      val background = UIManager.getColor("Table.background") ?: Color.WHITE
      component.background = if (row % 2 == 0) background else background.darker()
    }
    return component
  }
}
