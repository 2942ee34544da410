package com.intellij.clouds.docker.gateway.ui.dashboard

import com.intellij.ui.table.JBTable
import javax.swing.table.TableModel

// The table of ports: rows are selected whole
internal class DevcontainerDashboardActionCreatePortsTableTableClosure(model: TableModel) : JBTable(model) {
  init {
    // Clicking any cell selects its whole row.
    setRowSelectionAllowed(true)
  }
}
