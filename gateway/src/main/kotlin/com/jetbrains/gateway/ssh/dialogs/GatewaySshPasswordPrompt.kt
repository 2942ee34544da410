package com.jetbrains.gateway.ssh.dialogs

import com.intellij.openapi.application.ApplicationManager
import com.intellij.ssh.ui.SshPasswordPrompt
import com.jetbrains.gateway.ssh.panels.AuthenticationDialog

/**
 * Asks for the password, key passphrase or one-time password an SSH connection needs in the
 * launcher's authentication dialog. Gives null (no answer) when the user cancels.
 */
class GatewaySshPasswordPrompt : SshPasswordPrompt {
  override fun requestPassword(request: SshPasswordPrompt.Request): String? {
    var password: String? = null
    ApplicationManager.getApplication().invokeAndWait {
      val target = request.userHostPort.let { "${it.user}@${it.host}:${it.port}" }
      val dialog = AuthenticationDialog(target, request)
      if (dialog.showAndGet()) password = String(dialog.password)
    }
    return password
  }
}
