package com.jetbrains.gateway.ssh.dialogs

import com.intellij.credentialStore.Credentials
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.ui.SshPasswordPrompt
import com.jetbrains.gateway.ssh.panels.AuthenticationDialog
import com.jetbrains.gateway.ssh.panels.AuthenticationDialog.SaveOption

/**
 * Asks for the password, key passphrase or one-time password an SSH connection needs in the
 * launcher's authentication dialog. Gives null (no answer) when the user cancels. A password or
 * passphrase goes to the password safe as the dialog's save choice says (for the run or past it).
 */
class GatewaySshPasswordPrompt : SshPasswordPrompt {
  override fun requestPassword(request: SshPasswordPrompt.Request): String? {
    var password: String? = null
    // The dialog must run on the UI thread. invokeAndWait blocks the calling thread until the user
    // answers.
    ApplicationManager.getApplication().invokeAndWait {
      val target = request.userHostPort.let { "${it.user}@${it.host}:${it.port}" }
      val dialog = AuthenticationDialog(target, request)
      if (dialog.showAndGet()) password = String(dialog.password).also { save(request, it, dialog.saveOption) }
    }
    return password
  }

  private fun save(request: SshPasswordPrompt.Request, secret: String, option: SaveOption) {
    // An empty answer is still returned to the caller but never saved.
    if (option == SaveOption.DONT_SAVE || secret.isEmpty()) return
    val permanent = option == SaveOption.SAVE_PERMANENTLY
    val (user, host, port) = request.userHostPort
    // The user may be null, and the config then gets an empty name.
    val config = SshConfig().also { it.host = host; it.port = port; it.username = user ?: "" }
    val authData = SshConfig.AuthData()
    when (request) {
      is SshPasswordPrompt.Request.Password -> {
        authData.setSavePassword(permanent)
        // permanent sets the save flag, and its opposite goes with the credentials.
        authData.setPasswordAuth(Credentials(user, secret), !permanent)
      }
      is SshPasswordPrompt.Request.Key -> {
        config.keyPath = request.keyFilePath.toString()
        authData.setSavePassphrase(permanent)
        authData.setKeyAuth(Credentials(config.keyPath, secret), !permanent)
      }
      is SshPasswordPrompt.Request.KeyboardInteractive -> return
    }
    config.saveAuthDataToPasswordSafe(authData)
  }
}
