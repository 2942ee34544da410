package com.intellij.clouds.docker.gateway.ui.dashboard

import javax.swing.table.DefaultTableModel

// The ports as rows of the table; the user reads them, nothing is edited
internal class DevcontainerDashboardActionCreatePortsTableTableModelClosure(tableData: Array<Array<Any>>, columnNames: Array<String>)
  : DefaultTableModel(tableData, columnNames) {
  /**
   * Every cell is read-only, so double-clicking never starts an editor.
   */
  override fun isCellEditable(row: Int, column: Int): Boolean = false
}
