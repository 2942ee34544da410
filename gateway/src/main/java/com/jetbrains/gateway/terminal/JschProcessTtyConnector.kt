/*
 * Adapts an SSH shell process to the terminal emulator. Stream I/O comes from ProcessTtyConnector,
 * while closing, resizing and connection checks go to the process's ShellChannel, and the session
 * host is used as the connector name.
 */
package com.jetbrains.gateway.terminal

import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.process.SshShellProcess
import com.jediterm.core.util.TermSize
import com.jediterm.terminal.ProcessTtyConnector
import java.nio.charset.Charset

internal class JschProcessTtyConnector(process: SshShellProcess, charset: Charset) : ProcessTtyConnector(process, charset) {
  private val myChannel = process.channel as ShellChannel
  private val myHost = process.session.host

  override fun close() {
    myChannel.close()
  }

  override fun resize(termSize: TermSize) {
    myChannel.setPtySize(termSize.columns, termSize.rows, 0, 0)
  }

  override fun isConnected(): Boolean = myChannel.isConnected

  override fun getName(): String = myHost
}
