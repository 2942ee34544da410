/*
 * Builds SSH command lines and an ssh config entry that reach a workspace's internal endpoint
 * through a jump host, plus a help link for VS Code.
 */
package circlet.rd.api

import circlet.common.spaceportHelpUrl
import circlet.common.toAppVersion

data class WorkspaceSshConnectionParams(
    val host: String,
    val internalConnection: RdSshConnection,
    val proxyJump: RdSshConnection,
) {
    /**
     * A configuration fragment for use in `~/.ssh/config` under the key [host].
     */
    fun configFileHostEntry(): String =
        """
            Host $host
                IdentityFile ~/.ssh/id_rsa # adjust the path to the private key as needed
                ProxyJump ${proxyJump.user}@${proxyJump.host}:${proxyJump.port}
                HostName ${internalConnection.host}
                Port ${internalConnection.port}
                User ${internalConnection.user}
                ForwardAgent yes
                HostKeyAlias $host
                StrictHostKeyChecking accept-new
        """.trimIndent()

    /**
     * Inlines the config entry's jump, agent, alias, port and user options, omitting IdentityFile
     * and StrictHostKeyChecking; e.g. jump u@j:22 with target w@h:2222 yields ssh -J u@j:22 ... -p
     * 2222 w@h.
     */
    fun sshConnectionString(): String = "ssh " +
            "-J ${proxyJump.user}@${proxyJump.host}:${proxyJump.port} " +
            "-o ForwardAgent=yes " +
            "-o HostKeyAlias=$host " +
            "-p ${internalConnection.port} " +
            "${internalConnection.user}@${internalConnection.host}"

    /**
     * Works only once a Host entry like the one from configFileHostEntry() is in the user's ssh
     * config.
     */
    fun sshShortConnectionString(): String = "ssh $host"

    fun sshForwardPortString(): String = "ssh -L <local_port>:127.0.0.1:<dev_env_port> -N $host"

    fun vsCodeConnectionHelpUrl(serverVersion: String): String =
        spaceportHelpUrl("open-code-in-dev-environment.html#visual_studio_code", serverVersion.toAppVersion())
}
