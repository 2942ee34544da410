// Stand-in for the IDE platform's SSH shell builder: opens a login shell on a connection.
package com.intellij.ssh

import com.intellij.ssh.channels.ShellChannel

class ShellBuilder internal constructor(private val connectionBuilder: ConnectionBuilder) {
  private var allocatePty = false

  fun withAllocatePty(allocate: Boolean): ShellBuilder = apply { allocatePty = allocate }

  fun openChannel(): ShellChannel = connectionBuilder.connect().openShell(allocatePty)
}
