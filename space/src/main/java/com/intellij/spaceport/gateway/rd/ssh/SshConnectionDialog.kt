/*
 * Builds a non-resizable dialog that guides the user through connecting to a workspace over SSH,
 * pairing each instruction label with a read-only text block and a link that copies that text. The
 * copied texts are a bundle message and four strings derived from the connection parameters passed
 * in. The dialog offers a single button, the close action created at construction.
 */
package com.intellij.spaceport.gateway.rd.ssh

import circlet.rd.api.WorkspaceSshConnectionParams
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.rd.SpaceGatewayRdUiParams
import com.intellij.ui.components.ActionLink
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.util.setMaximumWidth
import com.intellij.util.ui.JBUI
import java.awt.Dimension
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JTextArea
import org.jetbrains.annotations.Nls

internal class SshConnectionDialog(private val sshConnectionParams: WorkspaceSshConnectionParams) : DialogWrapper(true) {
  /**
   * Kept as a field so that createActions hands out this one instance; it is declared above the
   * init block so it already exists when init() asks for the actions.
   */
  private val closeAction = SshConnectionDialogCloseActionClosure(this@SshConnectionDialog, SpaceportGatewayBundle.message("ssh.dialog.okAction"))

  init {
    // DialogWrapper's init() builds the content through createCenterPanel and createActions, so it
    // runs only after the constructor parameter and closeAction are set.
    init()
    title = SpaceportGatewayBundle.message("ssh.dialog.title")
    isResizable = false
  }

  // Read-only wrapped text area followed by a link that copies the same text
  private fun Row.copyLabel(@Nls text: String) {
    cell(JTextArea(text).apply {
      lineWrap = true
      wrapStyleWord = true
      isEditable = false
      isFocusable = false
      // Minimum and maximum width are both 600, so the area keeps that width and wraps long
      // commands inside it, while its height may grow freely.
      maximumSize = Dimension(600, Short.MAX_VALUE.toInt())
      minimumSize = Dimension(600, minimumSize.height)
      border = JBUI.Borders.empty(5, 10)
      background = SpaceGatewayRdUiParams.Colors.listHoverBackground
    })

    cell(ActionLink().apply {
      // The copy action receives the same text shown in the area, plus the link itself.
      action = SshConnectionDialogCopyLabelClosure(text, this, SpaceportGatewayBundle.message("ssh.dialog.copyAction"))
    }).align(AlignY.CENTER)
  }

  override fun createCenterPanel(): JComponent {
    return panel {
      row { label(SpaceportGatewayBundle.message("ssh.dialog.ensure.text")) }
      row { copyLabel(SpaceportGatewayBundle.message("ssh.dialog.add.config.command")) }
      row { label(SpaceportGatewayBundle.message("ssh.dialog.connect.text")) }
      // From here on, each label is followed by a copyable string built from the connection
      // parameters.
      row { copyLabel(sshConnectionParams.sshConnectionString()) }
      row { label(SpaceportGatewayBundle.message("ssh.dialog.config.add.text")) }
      row { copyLabel(sshConnectionParams.configFileHostEntry()) }
      row { label(SpaceportGatewayBundle.message("ssh.dialog.connect.short.text")) }
      row { copyLabel(sshConnectionParams.sshShortConnectionString()) }
      row { label(SpaceportGatewayBundle.message("ssh.dialog.forward.text")) }
      row { copyLabel(sshConnectionParams.sshForwardPortString()) }
    }.also {
      // Capped at the same 600 width as the text areas.
      it.setMaximumWidth(600)
    }

  }

  override fun createActions(): Array<Action> {
    return arrayOf(closeAction)
  }
}
