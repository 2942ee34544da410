/*
 * Lets the user choose the remote project path with an SFTP browser. It copies the panel's SSH
 * config into credentials and opens an SFTP channel on a new thread. It then shows the browser
 * dialog on the UI thread, starting at the remote home directory. A confirmed choice is written to
 * both the text field and projectPathProperty, then checked in the background by verifyRemotePath.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.rd.util.startLongBackgroundAsync
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.ui.sftpBrowser.SftpBrowserDialog
import com.intellij.util.application
import com.jetbrains.gateway.ssh.homeDir
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineStart
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import kotlin.concurrent.thread

internal class LocateRemoteProjectPanelSpecialInlinedApplyLambda2(
  private val browseButton: TextFieldWithBrowseButton,
  private val panel: LocateRemoteProjectPanel
) : ActionListener {
  override fun actionPerformed(it: ActionEvent?) {
    // Throws IllegalStateException when no SSH config is picked, before any thread starts.
    val config = panel.sshConfig ?: error("no credentials are picked?")
    val creds: RemoteCredentials = config.copyToCredentials()

    thread {
      val sftpChannel = creds.connectionBuilder().openSftpChannel()

      application.invokeLater {
        val dialog = SftpBrowserDialog(sftpChannel, null, false, null, creds.homeDir)
        val ok = dialog.showAndGet()

        // Cancelling the dialog leaves the field and the property unchanged.
        if (ok) {
          val resultPath = dialog.result
          browseButton.textField.text = resultPath
          panel.projectPathProperty.set(resultPath)
          Lifetime.Eternal.startLongBackgroundAsync(CoroutineStart.DEFAULT) {
            panel.verifyRemotePath(browseButton.textField.text)
          }
        }
      }
    }
  }
}
