// Stand-in for the IDE platform's SSH exec builder: starts one remote command on a connection.
package com.intellij.ssh

import com.intellij.ssh.process.SshExecProcess

class ExecBuilder internal constructor(private val connectionBuilder: ConnectionBuilder, private val command: String) {
  private var allocatePty = false

  fun withAllocatePty(allocate: Boolean): ExecBuilder = apply { allocatePty = allocate }

  fun execute(redirectErrorStream: Boolean = false): SshExecProcess =
    connectionBuilder.connect().exec(command, allocatePty, redirectErrorStream)
}
