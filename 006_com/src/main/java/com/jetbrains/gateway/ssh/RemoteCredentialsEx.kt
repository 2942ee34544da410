/*
 * Extension functions on RemoteCredentials run commands on the remote host over SSH and forward
 * remote ports to local ones. The command helpers build an SshCommandExecutor from the
 * credentials. They either return a ShellFacade or block until a command finishes, returning its
 * stdout or throwing. forwardPort opens its own SSH connection and adds a local tunnel. It then
 * ties removal of that tunnel to the given Lifetime.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ssh.SshTunnelAlreadyRegisteredException
import com.intellij.ssh.connectionBuilder
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.executeAndWait
import com.jetbrains.gateway.ssh.deploy.getFullStderr
import com.jetbrains.gateway.ssh.deploy.getFullStdout
import com.jetbrains.gateway.ssh.deploy.impl.SshCommandExecutor
import com.jetbrains.gateway.ssh.dialogs.GatewaySshPasswordPrompt
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import org.jetbrains.annotations.TestOnly
import java.net.InetAddress
import java.time.Duration

/**
 * Default wait for execCmdAssertSucceed, in milliseconds (10 seconds).
 */
const val TimeoutMs = 10000L

@TestOnly
suspend fun RemoteCredentials.getShell(): ShellFacade? {
  // The logging wrapper sits between the facade and the raw SSH executor, and the result is
  // nullable.
  val executor = LoggingHostCommandExecutorWrapper(SshCommandExecutor(this))
  return ShellFacade.fromExecutor(executor)
}

@TestOnly
fun RemoteCredentials.execCmdAssertSucceed(cmd: String, timeoutMs: Long = TimeoutMs, useTty: Boolean = true): String = runBlocking {
  val executor = SshCommandExecutor(this@execCmdAssertSucceed)
  // The command runs through /bin/sh -lc, so a login shell parses cmd and pipes or profile
  // settings apply; useTty is passed on as appendShellOutput.
  val execResult = executor.executeAndWait(arrayOf("/bin/sh", "-lc", cmd),
                                           duration = Duration.ofMillis(timeoutMs),
                                           appendShellOutput = useTty)
  // A null exit code means the wait ended before the process did; only exit code 0 yields stdout,
  // and any other code logs stderr and stdout before throwing.
  when (val exitCode = execResult.exitCode) {
    null -> throw IllegalStateException("Command \"$cmd\" didn't finish in due time ($timeoutMs milliseconds)")
    0 -> execResult.getFullStdout()
    else -> {
      RemoteCredentialsEx.logger.warn("An error occurred while execution command: '${execResult.commandLine}'\n" +
                                      "Exit code: $exitCode" +
                                      "\nStderr: '${execResult.getFullStderr()}'" +
                                      "\nStdout: '${execResult.getFullStdout()}'")
      throw RemoteCommandException("Command \"$cmd\" failed with exit code ${execResult.exitCode}", cmd, execResult)
    }
  }
}

/**
 * The local end binds to loopback, so only this machine can reach the tunnel.
 */
fun RemoteCredentials.forwardPort(lifetime: Lifetime, remotePort: Int, preferredLocalPort: Int): Int {
  val loopback = InetAddress.getLoopbackAddress()
  return forwardPort(lifetime = lifetime, localAddress = loopback, remotePort = remotePort, preferredLocalPort = preferredLocalPort)
}

/**
 * Returns the local port in use: preferredLocalPort 0 lets the connection pick one, while for
 * example 8080 returns 8080 once that tunnel is added.
 */
fun RemoteCredentials.forwardPort(lifetime: Lifetime, localAddress: InetAddress, remotePort: Int, preferredLocalPort: Int, remoteLocalAddress: String = "127.0.0.1"): Int {
  // The pair holds the connection that owns the tunnel, or null when it does not own it, plus the
  // local port.
  val (connection, resultingLocalPort) = try {
    val connection = connectionBuilder(passwordPrompt = GatewaySshPasswordPrompt()).connect()
    connection to when (preferredLocalPort) {
      0 -> connection.addLocalTunnelWithRandomLocalPort(
        localAddress = localAddress,
        remoteHostname = remoteLocalAddress,
        remotePort = remotePort)

      else -> preferredLocalPort.also {
        connection.addLocalTunnel(localAddress = localAddress,
                                  localPort = it,
                                  remoteHostname = remoteLocalAddress,
                                  remotePort = remotePort)
      }
    }
  }
  catch (e: SshTunnelAlreadyRegisteredException) {
    // The connection is null here, so no cleanup is registered and the preferred port is returned
    // unchanged.
    thisLogger().warn("$preferredLocalPort is already registered, we don't control the connection and won't be able to properly reconnect")
    null to preferredLocalPort
  }
  catch (e: Throwable) {
    // Any other failure: retry on a fresh connection with a random local port
    val connection = connectionBuilder(passwordPrompt = GatewaySshPasswordPrompt()).connect()
    connection to connection.addLocalTunnelWithRandomLocalPort(
      localAddress = localAddress,
      remoteHostname = remoteLocalAddress,
      remotePort = remotePort)
  }
  // The tunnel is removed when the lifetime ends, or at once if it has already ended.
  lifetime.onTerminationOrNow {
    connection?.let {
      it.removeLocalTunnel(localAddress, resultingLocalPort)

      thisLogger().info("Removed local tunnel from remote $remotePort to local $resultingLocalPort")
    }
  }
  return resultingLocalPort
}
