// Stand-in for the IDE platform's plain SSH password prompt (a Swing option dialog), the prompt that SSH
// connections use when the program registers none of its own.
package com.intellij.ssh.ui

import java.awt.GraphicsEnvironment
import javax.swing.JLabel
import javax.swing.JOptionPane
import javax.swing.JPanel
import javax.swing.JPasswordField
import javax.swing.JTextField
import javax.swing.SwingUtilities
import java.awt.BorderLayout

/**
 * Asks the user for the password, key passphrase or one-time password an SSH connection needs.
 * Gives null (no answer) when there is no screen to ask on or the user cancels.
 */
class UISshPasswordPrompt : SshPasswordPrompt {
  override fun requestPassword(request: SshPasswordPrompt.Request): String? {
    if (GraphicsEnvironment.isHeadless()) return null
    val target = request.userHostPort.let { "${it.user}@${it.host}:${it.port}" }
    val label = when (request) {
      is SshPasswordPrompt.Request.Password -> "Password for $target"
      is SshPasswordPrompt.Request.Key -> "Passphrase for ${request.keyFilePath}"
      is SshPasswordPrompt.Request.KeyboardInteractive -> request.prompt
    }
    var answer: String? = null
    val ask = {
      val field = if (request is SshPasswordPrompt.Request.KeyboardInteractive && request.echo) JTextField(24) else JPasswordField(24)
      val panel = JPanel(BorderLayout(0, 6)).apply {
        request.previousError?.let { add(JLabel(it), BorderLayout.NORTH) }
        add(JLabel(label), BorderLayout.CENTER)
        add(field, BorderLayout.SOUTH)
      }
      if (JOptionPane.showConfirmDialog(null, panel, target, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
        answer = if (field is JPasswordField) String(field.password) else field.text
      }
    }
    if (SwingUtilities.isEventDispatchThread()) ask() else SwingUtilities.invokeAndWait(ask)
    return answer
  }
}
