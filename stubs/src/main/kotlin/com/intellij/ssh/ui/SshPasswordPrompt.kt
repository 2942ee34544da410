// Stand-in for the IDE platform's SshPasswordPrompt: asks the user for a password, key passphrase or
// one-time password while an SSH connection authenticates.
package com.intellij.ssh.ui

import java.nio.file.Path

interface SshPasswordPrompt {
  /** The secret for [request], or null when the user cancelled. */
  fun requestPassword(request: Request): String?

  data class UserHostPort(val user: String?, val host: String, val port: Int)

  sealed class Request(val userHostPort: UserHostPort, val previousError: String?) {
    class Password(userHostPort: UserHostPort, previousError: String?) : Request(userHostPort, previousError)
    class Key(userHostPort: UserHostPort, previousError: String?, val keyFilePath: Path) : Request(userHostPort, previousError)
    class KeyboardInteractive(userHostPort: UserHostPort, previousError: String?, val prompt: String, val echo: Boolean) :
      Request(userHostPort, previousError)
  }
}
