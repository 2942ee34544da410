// Stand-in for the IDE platform's SSH connection service: the local SSH agent (SSH_AUTH_SOCK) as a connector
// and its label, or none when no agent runs.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Connector
import com.jcraft.jsch.agentproxy.connector.SSHAgentConnector
import com.jcraft.jsch.agentproxy.usocket.JNAUSocketFactory
import java.util.function.Supplier

class SshConnectionService private constructor() {
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    if (SSHAgentConnector.isConnectorAvailable()) SSHAgentConnector(JNAUSocketFactory()) to "ssh-agent" else null
  }

  companion object {
    private val theInstance by lazy { SshConnectionService() }

    @JvmStatic
    fun getInstance(): SshConnectionService = theInstance
  }
}
