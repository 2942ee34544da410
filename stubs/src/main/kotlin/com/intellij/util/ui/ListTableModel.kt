// Stand-in for the IDE platform's ColumnInfo and ListTableModel: a table model of a list of items, each column a
// named aspect of an item.
package com.intellij.util.ui

import javax.swing.table.AbstractTableModel

abstract class ColumnInfo<Item, Aspect>(val name: String) {
  abstract fun valueOf(item: Item): Aspect?

  open fun isCellEditable(item: Item): Boolean = false
}

/**
 * Nothing is editable here; the platform's asks ColumnInfo.isCellEditable.
 */
class ListTableModel<Item>(private val columns: Array<ColumnInfo<Item, *>>, items: List<Item>) : AbstractTableModel() {
  val items: List<Item> = items.toList()

  override fun getRowCount(): Int = items.size

  override fun getColumnCount(): Int = columns.size

  override fun getColumnName(column: Int): String = columns[column].name

  override fun getValueAt(rowIndex: Int, columnIndex: Int): Any? = columns[columnIndex].valueOf(items[rowIndex])
}
