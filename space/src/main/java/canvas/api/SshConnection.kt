/*
 * Host, user and port for an SSH endpoint; the port is not range-checked.
 */
package canvas.api

data class SshConnection(
    val host: String,
    val user: String,
    val port: Int,
)
