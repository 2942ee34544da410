/*
 * Fills one row of the authentication dialog's center panel: a label chosen by the request type,
 * placed above a stretched password field, followed by the save-option combo box.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ssh.ui.SshPasswordPrompt
import com.intellij.ui.dsl.builder.LabelPosition
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.jetbrains.gateway.GatewayBundle

internal class AuthenticationDialogCreateCenterPanelClosure1x2(private val outer: AuthenticationDialogCreateCenterPanelClosure): (Row) -> Unit {
  override fun invoke(row: Row) {
    val dialog = outer.dialog
    val request = dialog.request
    // A Key request names its key file in the label, while any other type, including a null
    // request, gets an empty label.
    val label =
      when (request) {
        is SshPasswordPrompt.Request.Password -> GatewayBundle.message("ssh.password")
          is SshPasswordPrompt.Request.Key ->  GatewayBundle.message("ssh.key.passphrase") + " " + request.keyFilePath
        is SshPasswordPrompt.Request.KeyboardInteractive ->  GatewayBundle.message("ssh.one.time.password")
          else -> ""
      }
    row.cell(dialog.passwordField).horizontalAlign(HorizontalAlign.FILL).resizableColumn().label(label, LabelPosition.TOP)
    row.cell(dialog.saveOptionComboBox)
  }
}
