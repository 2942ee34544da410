// Stand-in for the IDE platform's TableUtil: selecting rows of a table.
package com.intellij.ui

import javax.swing.JTable

object TableUtil {
  @JvmStatic
  fun selectRows(table: JTable, viewRows: IntArray) {
    table.selectionModel.clearSelection()
    viewRows.filter { it in 0 until table.rowCount }.forEach { table.selectionModel.addSelectionInterval(it, it) }
  }
}
