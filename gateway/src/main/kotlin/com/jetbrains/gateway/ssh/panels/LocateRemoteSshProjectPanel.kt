package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.ComponentValidator
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ui.TextFieldWithAutoCompletionWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.SshMultistagePanelContext
import com.jetbrains.gateway.ssh.TerminalFacade

/**
 * The project and IDE step of the SSH connection: the host is the SSH configuration chosen on the step before.
 */
class LocateRemoteSshProjectPanel : LocateRemoteProjectPanel<SshMultistagePanelContext>() {
  override val supportsTerminal: Boolean = true

  /** The SSH configuration of the host, set when the step is entered; the terminal link opens a shell with it. */
  internal lateinit var sshConfig: SshConfig

  override fun extractName(context: SshMultistagePanelContext): String? = context.config?.name

  override fun onEnter(context: SshMultistagePanelContext, isForward: Boolean) {
    context.config?.let { sshConfig = it }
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

  /** The browse button checks the path typed so far; the field completes folder names from the host as one types. */
  override fun setRemotePathTextFieldLater(textField: TextFieldWithAutoCompletionWithBrowseButton,
                                           foldersOnly: Boolean,
                                           validator: ComponentValidator) {
    validator.revalidate()
  }
}
