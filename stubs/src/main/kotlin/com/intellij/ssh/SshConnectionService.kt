// Stand-in for the IDE platform's SSH connection service: the local SSH agent for forwarding, as a connector
// and its label. The stand-in reaches no agent (a Unix socket connector is not served), so there is none.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Connector
import java.util.function.Supplier

class SshConnectionService private constructor() {
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier { null }

  companion object {
    private val theInstance by lazy { SshConnectionService() }

    @JvmStatic
    fun getInstance(): SshConnectionService = theInstance
  }
}
