/*
 * Shows an interactive SSH terminal inside a dialog. `init()` makes DialogWrapper call
 * `createCenterPanel`, which builds a runner from the config's credentials and the provider's
 * charset. It then embeds that runner's terminal widget, bound to the dialog's disposable.
 */
package com.jetbrains.gateway.terminal

import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ssh.config.unified.SshConfig
import javax.swing.Action
import javax.swing.BorderFactory
import javax.swing.JComponent

class SshTerminalDialog(private val sshConfig: SshConfig, dialogTitle: String): DialogWrapper(null, null, false, DialogWrapper.IdeModalityType.IDE, false) {

  init {
    title = dialogTitle
    // Builds the panel, so `sshConfig` must already be assigned. `setSize` comes afterwards so the
    // fixed 600×400 size replaces the computed one.
    init()
    setSize(600, 400)
    isUndecorated = false
  }

  /**
   * Returning no actions leaves the dialog with no buttons.
   */
  override fun createActions(): Array<Action> {
    return emptyArray()
  }

  override fun createTitlePane(): JComponent? {
    return null
  }

  override fun createCenterPanel(): JComponent {
    val project = ProjectManagerEx.getInstance().defaultProject
    // A fresh provider that has not loaded any stored state.
    val optionsProvider = SshConsoleOptionsProvider()
    val terminalRunner = SshTerminalDirectRunner(project, sshConfig.copyToCredentials(), optionsProvider.getCharset())
    // Ties the widget's lifetime to the dialog's disposable.
    val widget = terminalRunner.createTerminalWidget(this.disposable, null, true)
    widget.component.requestFocus()
    widget.terminal.restoreCursor()
    return widget.component.also {
      it.border = BorderFactory.createEmptyBorder()
      it.putClientProperty("isVisualPaddingCompensatedOnComponentLevel", false)
    }

  }
}
