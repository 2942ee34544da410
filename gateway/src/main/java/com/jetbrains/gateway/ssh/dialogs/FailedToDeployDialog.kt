/*
 * Reports a failed deployment. The dialog shows a caption, the failure message in a read-only text
 * area and a note pointing to the logs. Beside OK, one left-side action downloads and shows the
 * remote logs, using the credentials and logs directory passed in; either may be null and is
 * passed on unchanged. The panel is built as a property initializer, which runs before the init
 * block, so it already exists when init() asks createCenterPanel for it.
 */
package com.jetbrains.gateway.ssh.dialogs

import com.intellij.openapi.ui.DialogWrapper
import com.intellij.remote.RemoteCredentials
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.ui.JBDimension
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.actions.DownloadAndShowLogsFromRemote
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JTextArea
import javax.swing.border.EmptyBorder

class FailedToDeployDialog(_title: String, message: String, val credentials: RemoteCredentials?, private val logsDir: String?) :
  DialogWrapper(true) {
  val panel = BorderLayoutPanel().apply {
    border = EmptyBorder(10, 10, 10, 10)
    preferredSize = JBDimension(550, 450)
    addToTop(BorderLayoutPanel().addToLeft(JLabel(GatewayBundle.message("failure.caused.by"))).apply { border = EmptyBorder(3, 3, 3, 3) })
    val area = JTextArea().apply {
      text = message
      isEditable = false
      lineWrap = true
      border = EmptyBorder(3, 3, 3, 3)
    }
    // Line wrapping combined with no horizontal scrollbar makes long messages wrap and scroll only
    // vertically.
    addToCenter(JBScrollPane(area, JBScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JBScrollPane.HORIZONTAL_SCROLLBAR_NEVER))
    addToBottom(BorderLayoutPanel().addToLeft(JLabel(GatewayBundle.message("more.info.available.in.logs"))).apply { border = EmptyBorder(3, 3, 3, 3) })
  }

  init {
    // The constructor parameter is named _title so it does not clash with DialogWrapper's title
    // property it is assigned to.
    title = _title
    init()
  }

  override fun createLeftSideActions(): Array<Action> {
    val downloadAnAction = DownloadAndShowLogsFromRemote(credentials, logsDir)
    return arrayOf(downloadAnAction)
  }

  override fun createActions(): Array<Action> {
    // Replaces the default button set with OK alone, so the dialog only acknowledges the failure.
    return arrayOf(super.getOKAction())
  }

  override fun createCenterPanel(): JComponent = panel
}
