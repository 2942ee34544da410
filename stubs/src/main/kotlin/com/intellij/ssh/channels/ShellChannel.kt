// Stand-in for the IDE platform's SSH shell channel: the sshj session channel a remote login shell runs on.
package com.intellij.ssh.channels

import com.intellij.ssh.SshConnection
import net.schmizz.sshj.connection.channel.direct.Session
import java.io.InputStream
import java.io.OutputStream

class ShellChannel(internal val connection: SshConnection, private val session: Session, internal val shell: Session.Shell) : AutoCloseable {
  val isConnected: Boolean
    get() = shell.isOpen

  val outputStream: OutputStream get() = shell.outputStream

  val inputStream: InputStream get() = shell.inputStream

  /** Tells the remote pty its new size in characters and pixels. */
  fun setPtySize(columns: Int, rows: Int, widthPixels: Int, heightPixels: Int) {
    runCatching { shell.changeWindowDimensions(columns, rows, widthPixels, heightPixels) }
  }

  override fun close() {
    runCatching { shell.close() }
    runCatching { session.close() }
  }
}
