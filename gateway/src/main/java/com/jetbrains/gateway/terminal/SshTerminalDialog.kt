/*
 * Shows a terminal for an SSH config in a dialog with no buttons and no title pane. The center
 * panel builds an SshTerminalDirectRunner from the config's credentials and the console charset.
 * It then starts a shell terminal widget under the dialog's disposable and closes the dialog when
 * the remote shell process exits.
 */
package com.jetbrains.gateway.terminal

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.NlsContexts
import com.intellij.ssh.config.unified.SshConfig
import javax.swing.Action
import javax.swing.BorderFactory
import javax.swing.JComponent
import org.jetbrains.plugins.terminal.ShellTerminalWidget
import org.jetbrains.plugins.terminal.shellStartupOptions

internal class SshTerminalDialog(private val sshConfig: SshConfig, @NlsContexts.DialogTitle dialogTitle: String) : DialogWrapper(
  null, null, false, IdeModalityType.IDE, false) {
  init {
    this.title = dialogTitle
    // super.init() builds the dialog's panels through createCenterPanel, so the SSH session starts
    // here, after the title is set.
    super.init()
    this.setSize(600, 400)
    this.setUndecorated(false)
  }

  override fun createActions(): Array<Action> {
    return emptyArray()
  }

  override fun createTitlePane(): JComponent? = null

  override fun createCenterPanel(): JComponent {
    // The runner gets the application's default project because the dialog receives no project.
    val project = ProjectManager.getInstance().defaultProject
    val optionsProvider = SshConsoleOptionsProvider()
    val credentials = sshConfig.copyToCredentials()
    val terminalRunner = SshTerminalDirectRunner(project, credentials, optionsProvider.getCharset()!!)

    // The widget is tied to the dialog's disposable, so its lifetime ends with the dialog's.
    val widget = terminalRunner.startShellTerminalWidget(disposable, shellStartupOptions(null), true)
    val terminalComponent = widget.component
    // Focus goes to the terminal so that typing reaches the shell right away.
    terminalComponent.requestFocus()

    // The callback runs once a TTY connector exists. The close is posted with invokeLater under
    // the component's modality state so it runs on the UI thread while the dialog is showing. The
    // exit value and any error are ignored.
    widget.ttyConnectorAccessor.executeWithTtyConnector { connector ->
      // Close the dialog once the remote shell process has finished
      val onProcessExit: (Process?, Throwable?) -> Unit = { _, _ ->
        ApplicationManager.getApplication().invokeLater({ close(OK_EXIT_CODE) }, ModalityState.stateForComponent(terminalComponent))
      }
      // If the connector isn't a process connector or has no process, no exit hook is registered,
      // and the dialog stays open until the user closes it.
      ShellTerminalWidget.getProcessTtyConnector(connector)?.process?.onExit()?.whenComplete(onProcessExit)
    }

    // The code below disables the default border on IJ terminal
    terminalComponent.border = BorderFactory.createEmptyBorder()
    terminalComponent.putClientProperty("isVisualPaddingCompensatedOnComponentLevel", false)
    return terminalComponent
  }
}
