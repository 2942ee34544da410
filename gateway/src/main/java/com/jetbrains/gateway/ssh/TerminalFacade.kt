package com.jetbrains.gateway.ssh

import com.intellij.openapi.util.NlsContexts
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.util.application

/**
 * Binding to the terminal plugin, obtained as an application service.
 */
interface TerminalFacade {
  companion object {
    /**
     * Looks up the application-level service registered for this interface on each call.
     */
    fun getInstance(): TerminalFacade = application.getService(TerminalFacade::class.java)
  }

  /** Return true if we can obtain the service to connect to the terminal plugin */
  val isTerminalSupported: Boolean

  /**
   * Call the terminal plugin to show the terminal session for the provided [sshConfig].
   */
  fun showDialog(sshConfig: SshConfig, @NlsContexts.DialogTitle title: String)
}
