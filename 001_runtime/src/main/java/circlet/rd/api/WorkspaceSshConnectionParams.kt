/*
 * Formats SSH access to a dev environment that is reached through a jump host (proxyJump) and ends
 * at the internal connection. The access is given either as an ssh config entry or as a one-line
 * command.
 */
package circlet.rd.api

import circlet.common.spaceportHelpUrl
import circlet.common.toAppVersion

data class WorkspaceSshConnectionParams(val internalConnection: RdSshConnection, val proxyJump: RdSshConnection) {
    /**
     * The alias is both the Host and the HostKeyAlias, so the known_hosts entry is stored under
     * the alias. With accept-new, unknown keys are added but changed keys are refused.
     */
    fun configFileHostEntry(host: String): String {
        return """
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
    }

    /**
     * Example: jump u@gw:22, internal root@inner:2222, host ws gives "ssh -J u@gw:22 -o
     * ForwardAgent=yes -o HostKeyAlias=ws -p 2222 root@inner".
     */
    fun sshConnectionString(host: String): String {
        return buildString {
            append("ssh ")
            append("-J ").append(proxyJump.user).append("@").append(proxyJump.host).append(":").append(proxyJump.port)
            append(" ").append("-o ForwardAgent=yes")
            append(" ").append("-o HostKeyAlias=").append(host)
            append(" ").append("-p ").append(internalConnection.port)
            append(" ").append(internalConnection.user).append("@").append(internalConnection.host)
        }
    }

    /**
     * Builds the help page anchor for the server version after toAppVersion converts it.
     */
    fun vsCodeConnectionHelpUrl(serverVersion: String): String =
        spaceportHelpUrl("open-code-in-dev-environment.html#visual_studio_code", serverVersion.toAppVersion())
}
