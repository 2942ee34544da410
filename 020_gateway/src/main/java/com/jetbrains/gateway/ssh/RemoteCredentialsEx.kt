/*
 * Provides test helpers and SSH port forwarding for remote credentials. execCmdAssertSucceed
 * blocks on a single remote command and either returns its full stdout or throws, logging both
 * output streams on a non-zero exit. forwardPort connects a session, opens a local tunnel to the
 * remote port and ties the tunnel's removal to the given lifetime.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.util.onTerminationOrNow
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.SshTunnelAlreadyRegisteredException
import com.jetbrains.gateway.ssh.deploy.LoggingHostCommandExecutorWrapper
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.executeAndWait
import com.jetbrains.gateway.ssh.deploy.getFullStderr
import com.jetbrains.gateway.ssh.deploy.getFullStdout
import com.jetbrains.gateway.ssh.deploy.impl.SshCommandExecutor
import com.jetbrains.gateway.ssh.dialogs.GatewaySshPasswordPrompt
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.jetbrains.annotations.TestOnly

/**
 * Default limit of 10 seconds for execCmdAssertSucceed.
 */
const val TimeoutMs = 10 * 1000L

@TestOnly
suspend fun RemoteCredentials.getShell() = ShellFacade.fromExecutor(LoggingHostCommandExecutorWrapper(SshCommandExecutor(this)))

@TestOnly
fun RemoteCredentials.execCmdAssertSucceed(cmd: String, timeoutMs: Long = TimeoutMs, useTty: Boolean = true): String {
  return runBlocking {
    // The command goes through "/bin/sh -lc", so a login shell interprets it; a null exit code
    // afterwards means the timeout ran out first.
    SshCommandExecutor(this@execCmdAssertSucceed).executeAndWait("/bin/sh", "-lc", cmd, timeout = Duration.ofMillis(timeoutMs), useTty = useTty).run {
      if (exitCode == null) throw IllegalStateException("Command \"$cmd\" didn't finish in due time ($timeoutMs milliseconds)")

      if (exitCode != 0) {
        run {
          RemoteCredentialsEx.logger.warn("An error occurred while execution command: '$commandLine'\n" +
                      "Exit code: $exitCode\n" +
                      "Stderr: '${getFullStderr()}'\n" +
                      "Stdout: '${getFullStdout()}'")
        }
        // Any non-zero exit code throws after logging, so only a zero exit reaches the stdout
        // return below.
        throw RemoteCommandException("Command \"$cmd\" failed with exit code $exitCode", cmd, this)
      }
      getFullStdout()
    }
  }
}

/**
 * @return actual local port of the opened tunnel
 */
fun RemoteCredentials.forwardPort(lifetime: Lifetime, remotePort: Int, preferredLocalPort: Int): Int =
  forwardPort(lifetime, InetAddress.getLoopbackAddress(), remotePort, preferredLocalPort)

fun RemoteCredentials.forwardPort(lifetime: Lifetime, localAddress: InetAddress, remotePort: Int, preferredLocalPort: Int, remoteLocalAddress: String = "127.0.0.1"): Int {
  // The session is null only when the tunnel was already registered, in which case this call owns
  // nothing to clean up.
  val (session, actualLocalPort) = try {
    val s = connectionBuilder(passwordPrompt = GatewaySshPasswordPrompt()).connect()

    when (preferredLocalPort) {
      // A preferred port of 0 lets the session choose the local port, and that chosen port becomes
      // the result.
      0 -> s to s.addLocalTunnelWithRandomLocalPort(localAddress, remoteLocalAddress, remotePort)
      else -> {
        s.addLocalTunnel(localAddress, preferredLocalPort, remoteLocalAddress, remotePort)
        s to preferredLocalPort
      }
    }

  }
  catch (e: SshTunnelAlreadyRegisteredException) {
    thisLogger().warn("$preferredLocalPort is already registered, we don't control the connection and won't be able to properly reconnect")
    // The preferred port is still returned, and the null session skips tunnel removal later.
    null to preferredLocalPort
  }
  catch (t: Throwable) {
    // Any other failure opens a fresh session and falls back to a session-chosen local port, so
    // the result may differ from preferredLocalPort.
    val s = connectionBuilder(passwordPrompt = GatewaySshPasswordPrompt()).connect()
    s to s.addLocalTunnelWithRandomLocalPort(localAddress, remoteLocalAddress, remotePort)
  }

  // Runs when the lifetime ends, removing only the tunnel this call registered on its own session.
  lifetime.onTerminationOrNow {
    if (session != null) {
      session.removeLocalTunnel(localAddress, actualLocalPort)
      thisLogger().info("Removed local tunnel from remote $remotePort to local $actualLocalPort")
    }
  }

  return actualLocalPort
}
