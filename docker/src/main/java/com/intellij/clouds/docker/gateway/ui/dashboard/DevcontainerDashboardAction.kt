/*
 * Builds a dashboard panel with a single tab listing the project's forwarded ports. Each port
 * becomes a table row of service name, port number and a localhost URL. The row data is read from
 * the port model once, when the table is created. Clicking a cell in the link column opens its URL
 * in the browser, and hovering over that column shows a hand cursor.
 */
package com.intellij.clouds.docker.gateway.ui.dashboard

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.ijent.DevcontainerPortModel
import com.intellij.ide.BrowserUtil
import com.intellij.openapi.project.Project
import com.intellij.ui.components.JBTabbedPane
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.table.JBTable
import com.intellij.util.ui.JBUI
import java.awt.Cursor
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JPanel
import javax.swing.border.CompoundBorder

internal fun createDevcontainerDashboard(
  project: Project,
): JPanel {
  val tabbedPane = JBTabbedPane().apply {
    tabComponentInsets = JBUI.emptyInsets()
    border = JBUI.Borders.empty()
  }
  val portModel = DevcontainerPortModel.getFrom(project)

  val portPanel = panel {
    row {
      scrollCell(createPortsTable(portModel)).align(Align.FILL)
    }
  }
  tabbedPane.addTab(DockerGatewayBundle.message("devcontainer.dashboard.ports"), portPanel)

  return panel {
    row {
      cell(tabbedPane).align(Align.FILL)
    }.resizableRow()
  }.apply {
    // The popup background, a one-pixel popup-colored line and 10-pixel side padding make the
    // dashboard match popup styling.
    background = JBUI.CurrentTheme.Popup.BACKGROUND

    border = CompoundBorder(
      JBUI.Borders.customLine(JBUI.CurrentTheme.Popup.borderColor(true), 1),
      JBUI.Borders.empty(0, 10)
    )
  }
}

private fun createPortsTable(portModel: DevcontainerPortModel): JBTable {
  val columnNames = arrayOf(
    DockerGatewayBundle.message("devcontainer.dashboard.service"),
    DockerGatewayBundle.message("devcontainer.dashboard.forwarded.port"),
    DockerGatewayBundle.message("devcontainer.dashboard.link")
  )

  val tableData = portModel.ports.map {
    // A port with a null host shows an empty service cell.
    val name: String = it.host ?: ""
    arrayOf<Any>(
      name,
      it.port.toString(),
      "http://localhost:${it.port}"
    )
  }.toTypedArray<Array<Any>>()

  val tableModel = DevcontainerDashboardActionCreatePortsTableTableModelClosure(tableData, columnNames)

  val table = DevcontainerDashboardActionCreatePortsTableTableClosure(tableModel).apply {
    setColumnSelectionAllowed(false)
  }

  table.addMouseListener(object : MouseAdapter() {
    override fun mouseClicked(e: MouseEvent) {
      val row = table.rowAtPoint(e.point)
      val column = table.columnAtPoint(e.point)

      // rowAtPoint returns -1 below the last row, so such clicks are ignored. Index 2 is the link
      // column; it must stay in step with columnNames and the cursor check below.
      if (row >= 0 && column == 2) {
        val originalUrl = table.getValueAt(row, column) as String
        if (originalUrl.isNotBlank()) {
          BrowserUtil.browse(originalUrl)
        }
      }
    }
  })

  table.addMouseMotionListener(object : MouseAdapter() {
    override fun mouseMoved(e: MouseEvent) {
      val column = table.columnAtPoint(e.point)
      // Only the column is checked, so the hand cursor also appears over empty space below the
      // last row in the link column.
      table.cursor = if (column == 2) {
        Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
      }
      else {
        Cursor.getDefaultCursor()
      }
    }
  })

  return table
}
