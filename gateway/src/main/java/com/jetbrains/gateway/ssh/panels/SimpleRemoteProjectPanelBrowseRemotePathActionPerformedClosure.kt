/*
 * Lets the user pick a project path on the remote host over SFTP, switching to the EDT with the
 * modality state carried by browseRemotePath. A channel is obtained under a modal progress, then a
 * remote browser dialog is shown that starts at the current path field text. On confirmation, the
 * chosen path replaces the field text. The finally block passes the channel to a block on the IO
 * dispatcher whether the dialog succeeds or throws.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.rd.util.withModalProgressContext
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.ui.sftpBrowser.RemoteBrowserDialog
import com.intellij.ssh.ui.sftpBrowser.SftpRemoteBrowserProvider
import com.intellij.util.text.nullize
import com.jetbrains.gateway.GatewayBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SimpleRemoteProjectPanelBrowseRemotePathActionPerformedClosure(
  private val browseRemotePath: SimpleRemoteProjectPanel.BrowseRemotePath,
  private val panel: SimpleRemoteProjectPanel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    withContext(Dispatchers.EDT + browseRemotePath.modalityState.asContextElement()) {
      // The channel is acquired before the try, so if acquisition throws, the finally block is not
      // reached.
      val sftpChannel: SftpChannel = withModalProgressContext(
        GatewayBundle.message("ssh.deploy.checkingConnection.title"),
        action = SimpleRemoteProjectPanelBrowseRemotePathActionPerformedSftpChannelClosure1x1x1(panel)
      )

      try {
        val sftpBrowserProvider = SftpRemoteBrowserProvider(sftpChannel)

        // nullize turns an empty field into null, so the dialog then gets no starting path.
        val dialog = RemoteBrowserDialog(
          sftpBrowserProvider,
          null,
          true,
          panel.sshConfig.name,
          panel.projectPathTextField.text.nullize(),
          true
        )

        // Cancelling leaves both the path field and the validator untouched.
        if (dialog.showAndGet()) {
          val selectedPath = dialog.result

          panel.projectPathTextField.text = selectedPath
          // Clears any earlier validation error, since it applied to the replaced path.
          panel.validator.updateInfo(null)
        }
      }
      finally {
        // Always runs on the IO dispatcher once the dialog is done, even on failure
        withContext(Dispatchers.IO, SimpleRemoteProjectPanelBrowseRemotePathActionPerformedClosure1x1x1(sftpChannel))
      }
    }
  }
}
