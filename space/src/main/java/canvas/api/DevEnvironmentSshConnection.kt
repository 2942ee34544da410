/*
 * Pairs the SSH target connection with the connection used to jump through.
 */
package canvas.api

data class DevEnvironmentSshConnection(
    val connection: SshConnection,
    val proxyJump: SshConnection
)
