// Stand-in for the IDE platform's SSH exec channel: the sshj session channel one remote command runs on.
package com.intellij.ssh.channels

import net.schmizz.sshj.connection.channel.direct.Session
import net.schmizz.sshj.connection.channel.direct.Signal

class ExecChannel(private val session: Session, internal val command: Session.Command) : AutoCloseable {
  val isConnected: Boolean
    get() = command.isOpen

  /** Sends the command TERM, or KILL when [force]d. */
  fun terminate(force: Boolean) {
    runCatching { command.signal(if (force) Signal.KILL else Signal.TERM) }
  }

  override fun close() {
    runCatching { command.close() }
    runCatching { session.close() }
  }
}
