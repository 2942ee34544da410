package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.rd.util.withModalProgressContext
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.ui.sftpBrowser.RemoteBrowserDialog
import com.intellij.ssh.ui.sftpBrowser.SftpRemoteBrowserProvider
import com.intellij.ui.TextFieldWithAutoCompletionWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.intellij.util.text.nullize
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.TerminalFacade
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The project and IDE step of the SSH connection: the host is the SSH configuration chosen on the step before.
 */
class LocateRemoteSshProjectPanel : LocateRemoteProjectPanel<SshMultistagePanelContext>() {
  override val supportsTerminal: Boolean = true

  /** The SSH configuration of the host, set when the step is entered; the terminal link opens a shell with it. */
  internal lateinit var sshConfig: SshConfig

  override fun extractName(context: SshMultistagePanelContext): String? = context.config?.name

  override fun onEnter(context: SshMultistagePanelContext, isForward: Boolean) {
    // A context without a config keeps the previous sshConfig; before the first such entry,
    // reading it throws UninitializedPropertyAccessException.
    context.config?.let { sshConfig = it }
    // The config is stored before the shared entering steps run.
    super.onEnter(context, isForward)
  }

  override fun Cell<TextFieldWithAutoCompletionWithBrowseButton>.decorateWithTerminalLink(): Cell<TextFieldWithAutoCompletionWithBrowseButton> {
    return if (TerminalFacade.getInstance().isTerminalSupported) {
      comment(GatewayBundle.message("ssh.use.terminal.link"),
              action = LocateRemoteProjectPanelDecorateWithTerminalLinkClosure(this@LocateRemoteSshProjectPanel))
    }
    else {
      comment(GatewayBundle.message("ssh.use.terminal.text"))
    }
  }

  /** The browse button: the host's folders in the remote file browser over SFTP; the chosen path goes into the field. */
  override fun setRemotePathTextFieldLater(textField: TextFieldWithAutoCompletionWithBrowseButton,
                                           foldersOnly: Boolean,
                                           validator: ComponentValidator) {
    // The modality is taken on the calling thread, so the UI work in the coroutine still runs
    // while this modal dialog is shown.
    val modalityState = ModalityState.current()
    lifetime.launch {
      withContext(Dispatchers.EDT + modalityState.asContextElement()) {
        val sftpChannel = withModalProgressContext(GatewayBundle.message("ssh.deploy.checkingConnection.title")) {
          // The connection is opened under modal progress, which keeps the dialog blocked until
          // the channel is there.
          sshConfig.copyToCredentials().connectionBuilder().openFailSafeSftpChannel()
        }
        try {
          val dialog = RemoteBrowserDialog(SftpRemoteBrowserProvider(sftpChannel), null, foldersOnly, sshConfig.name,
                                           textField.text.nullize(), true)
          if (dialog.showAndGet()) {
            textField.text = dialog.result
            // A chosen path clears any error on the field at once.
            validator.updateInfo(null)
          }
        }
        finally {
          // The channel is closed off the UI thread, also when the dialog throws.
          withContext(Dispatchers.IO) { sftpChannel.close() }
        }
      }
    }
  }
}
