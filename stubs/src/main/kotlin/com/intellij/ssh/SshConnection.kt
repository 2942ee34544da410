// Stand-in for the IDE platform's SSH connection (session): an authenticated sshj client with its exec, shell and
// SFTP channels and local port forwarding. Connections are pooled per credentials, as the platform's
// connection service does, so that each remote command opens a channel rather than a new connection.
package com.intellij.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remote.AuthType
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.process.SshExecProcess
import com.intellij.ssh.ui.SshPasswordPrompt
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.sshj.AuthAgent
import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.connection.channel.direct.Parameters
import net.schmizz.sshj.transport.verification.PromiscuousVerifier
import net.schmizz.sshj.userauth.UserAuthException
import net.schmizz.sshj.userauth.password.PasswordUtils
import java.io.IOException
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

class SshConnection private constructor(private val client: SSHClient, val host: String, val port: Int, val userName: String?) : AutoCloseable {
  private val tunnels = ConcurrentHashMap<InetSocketAddress, Tunnel>()

  val isConnected: Boolean
    get() = client.isConnected && client.isAuthenticated

  fun exec(command: String, allocatePty: Boolean, redirectErrorStream: Boolean): SshExecProcess {
    try {
      val session = client.startSession()
      if (allocatePty) session.allocateDefaultPTY()
      val cmd = session.exec(command)
      return SshExecProcess(ExecChannel(session, cmd), this, redirectErrorStream)
    }
    catch (e: IOException) {
      throw SshTransportException(e.toString(), e)
    }
  }

  fun openShell(allocatePty: Boolean): ShellChannel {
    try {
      val session = client.startSession()
      if (allocatePty) session.allocateDefaultPTY()
      return ShellChannel(this, session, session.startShell())
    }
    catch (e: IOException) {
      throw SshTransportException(e.toString(), e)
    }
  }

  fun openSftpChannel(): SftpChannel =
    try {
      SftpChannel(client.newSFTPClient())
    }
    catch (e: IOException) {
      throw SshException(e.toString(), e)
    }

  /** Forwards connections to [localAddress]:[localPort] on this machine to [remoteHostname]:[remotePort] as seen from the host. */
  fun addLocalTunnel(localAddress: InetAddress, localPort: Int, remoteHostname: String, remotePort: Int) {
    openTunnel(localAddress, localPort, remoteHostname, remotePort)
  }

  fun addLocalTunnel(localPort: Int, remoteHostname: String, remotePort: Int) =
    addLocalTunnel(InetAddress.getLoopbackAddress(), localPort, remoteHostname, remotePort)

  /** Like [addLocalTunnel] on a free local port; gives the port. */
  fun addLocalTunnelWithRandomLocalPort(localAddress: InetAddress, remoteHostname: String, remotePort: Int): Int =
    openTunnel(localAddress, 0, remoteHostname, remotePort)

  fun addLocalTunnelWithRandomLocalPort(remoteHostname: String, remotePort: Int): Int =
    addLocalTunnelWithRandomLocalPort(InetAddress.getLoopbackAddress(), remoteHostname, remotePort)

  fun removeLocalTunnel(localAddress: InetAddress, localPort: Int) {
    val key = InetSocketAddress(localAddress, localPort)
    (tunnels.remove(key) ?: registeredTunnels[key])?.close()
  }

  fun removeLocalTunnel(localPort: Int) = removeLocalTunnel(InetAddress.getLoopbackAddress(), localPort)

  private fun openTunnel(localAddress: InetAddress, localPort: Int, remoteHostname: String, remotePort: Int): Int {
    if (localPort != 0 && registeredTunnels.containsKey(InetSocketAddress(localAddress, localPort))) {
      throw SshTunnelAlreadyRegisteredException("Local port $localAddress:$localPort is already forwarded")
    }
    val serverSocket = ServerSocket()
    try {
      serverSocket.reuseAddress = true
      serverSocket.bind(InetSocketAddress(localAddress, localPort))
    }
    catch (e: BindException) {
      serverSocket.close()
      throw SshException("Cannot listen on $localAddress:$localPort: $e", e)
    }
    val boundPort = serverSocket.localPort
    val forwarder = client.newLocalPortForwarder(Parameters(localAddress.hostAddress, boundPort, remoteHostname, remotePort), serverSocket)
    val key = InetSocketAddress(localAddress, boundPort)
    val tunnel = Tunnel(key, serverSocket, forwarder)
    tunnels[key] = tunnel
    registeredTunnels[key] = tunnel
    thread(isDaemon = true, name = "SSH tunnel $key -> $host:$remoteHostname:$remotePort") {
      try {
        forwarder.listen()
      }
      catch (e: IOException) {
        if (!serverSocket.isClosed) logger.warn("Tunnel $key stopped: $e")
      }
      finally {
        tunnel.close()
      }
    }
    return boundPort
  }

  private inner class Tunnel(val key: InetSocketAddress, val serverSocket: ServerSocket,
                             val forwarder: net.schmizz.sshj.connection.channel.direct.LocalPortForwarder) {
    fun close() {
      tunnels.remove(key)
      registeredTunnels.remove(key, this)
      runCatching { forwarder.close() }
      runCatching { serverSocket.close() }
    }
  }

  override fun close() {
    tunnels.values.toList().forEach { it.close() }
    runCatching { client.disconnect() }
  }

  override fun toString(): String = "SshConnection($userName@$host:$port)"

  private data class PoolKey(val host: String, val port: Int, val user: String?, val authType: AuthType,
                             val password: String?, val keyFile: String?, val passphrase: String?)

  companion object {
    private val logger = Logger.getInstance(SshConnection::class.java)
    private val pool = ConcurrentHashMap<PoolKey, SshConnection>()
    private val registeredTunnels = ConcurrentHashMap<InetSocketAddress, SshConnection.Tunnel>()

    internal fun obtain(credentials: RemoteCredentials, connectTimeoutMs: Int, prompt: SshPasswordPrompt?): SshConnection {
      val key = PoolKey(credentials.host, credentials.port, credentials.userName, credentials.authType,
                        credentials.password, credentials.privateKeyFile, credentials.passphrase)
      synchronized(key.toString().intern()) {
        pool[key]?.let { if (it.isConnected) return it else pool.remove(key, it) }
        // Credentials without a secret go on the account's live connection that was authenticated before.
        val account = key.copy(password = null, passphrase = null)
        if (key == account) pool.entries.firstOrNull { it.key.copy(password = null, passphrase = null) == account && it.value.isConnected }?.let { return it.value }
        val connection = open(credentials, connectTimeoutMs, prompt)
        pool[key] = connection
        return connection
      }
    }

    private fun open(credentials: RemoteCredentials, connectTimeoutMs: Int, prompt: SshPasswordPrompt?): SshConnection {
      val client = SSHClient()
      client.addHostKeyVerifier(PromiscuousVerifier())
      client.connectTimeout = connectTimeoutMs
      try {
        client.connect(credentials.host, credentials.port)
      }
      catch (e: IOException) {
        runCatching { client.disconnect() }
        throw SshTransportException(e.toString(), e)
      }
      try {
        authenticate(client, credentials, prompt)
      }
      catch (e: Throwable) {
        runCatching { client.disconnect() }
        throw e
      }
      client.connection.keepAlive.keepAliveInterval = 30
      logger.info("Connected to ${credentials.userName}@${credentials.host}:${credentials.port}")
      return SshConnection(client, credentials.host, credentials.port, credentials.userName)
    }

    private fun authenticate(client: SSHClient, credentials: RemoteCredentials, prompt: SshPasswordPrompt?) {
      val user = credentials.userName ?: System.getProperty("user.name")
      val userHostPort = SshPasswordPrompt.UserHostPort(user, credentials.host, credentials.port)
      var secret: String? = when (credentials.authType) {
        AuthType.PASSWORD -> credentials.password
        AuthType.KEY_PAIR -> credentials.passphrase
        AuthType.OPEN_SSH -> null
      }
      var error: String? = null
      while (true) {
        try {
          when (credentials.authType) {
            AuthType.PASSWORD -> {
              if (secret.isNullOrEmpty()) secret = ask(prompt, SshPasswordPrompt.Request.Password(userHostPort, error), error)
              client.authPassword(user, secret)
            }
            AuthType.KEY_PAIR -> {
              val keyFile = credentials.privateKeyFile ?: throw AuthFailSshTransportException("No private key file given for $user@${credentials.host}")
              val finder = secret?.takeIf { it.isNotEmpty() }?.let { PasswordUtils.createOneOff(it.toCharArray()) }
              client.authPublickey(user, client.loadKeys(keyFile, finder))
            }
            AuthType.OPEN_SSH -> {
              // the local agent's keys first, then the user's default key files
              val methods = SshConnectionService.getInstance().agentProxyConnectorFactory.get()?.let { (connector, _) ->
                val agent = AgentProxy(connector)
                agent.identities.map { AuthAgent(agent, it) }
              }.orEmpty()
              if (methods.isEmpty()) client.authPublickey(user)
              else try { client.auth(user, methods) } catch (e: UserAuthException) { client.authPublickey(user) }
            }
          }
          return
        }
        catch (e: AuthFailSshTransportException) {
          throw e
        }
        catch (e: IOException) {
          if (!client.isConnected) throw SshTransportException(e.toString(), e)
          val keyFile = credentials.privateKeyFile
          val request = when {
            prompt == null || credentials.authType == AuthType.OPEN_SSH -> throw AuthFailSshTransportException(e.toString(), e)
            credentials.authType == AuthType.KEY_PAIR && keyFile != null -> SshPasswordPrompt.Request.Key(userHostPort, e.message, Path.of(keyFile))
            else -> SshPasswordPrompt.Request.Password(userHostPort, e.message)
          }
          error = e.message
          secret = ask(prompt, request, error)
        }
      }
    }

    private fun ask(prompt: SshPasswordPrompt?, request: SshPasswordPrompt.Request, error: String?): String =
      prompt?.requestPassword(request)
      ?: throw AuthFailSshTransportException(error ?: "Authentication of ${request.userHostPort} needs a secret and none was given")
  }
}
