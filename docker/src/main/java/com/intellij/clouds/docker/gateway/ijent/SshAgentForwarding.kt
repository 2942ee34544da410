/*
 * Makes a local SSH agent reachable through a Unix socket that ijent listens on under a temporary
 * path. Agent queries are answered one at a time in a coroutine launched in the given scope. The
 * caller gets the socket path and a Closeable that stops the loop and closes the streams and
 * channels.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.agent.util.safeCatching
import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.platform.ijent.IjentTunnelsPosixApi
import com.intellij.platform.util.coroutines.channel.ChannelInputStream
import com.intellij.platform.util.coroutines.channel.ChannelOutputStream
import com.intellij.ssh.impl.sshj.forwardOneQuery
import com.intellij.util.io.computeDetached
import com.jcraft.jsch.agentproxy.Connector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlin.io.use

internal suspend fun IjentPosixApi.forwardLocalSshAgent(
  agent: Connector,
  scope: CoroutineScope,
): Pair<String, Closeable> {
  val createFile = IjentTunnelsPosixApi.CreateFilePath.MkTemp(prefix = "ijent-", suffix = ".sock")

  val (forwardedSocketPath, channelToForwardedSocket, channelFromForwardedSocket) = tunnels.listenOnUnixSocket(createFile)

  // forwardOneQuery takes Data streams, so both tunnel channels are wrapped as DataInputStream and
  // DataOutputStream.
  val input = ChannelInputStream(scope, channelFromForwardedSocket).let(::DataInputStream)
  val output = ChannelOutputStream(channelToForwardedSocket).let(::DataOutputStream)

  val forwarder: Job = scope.launch {
    computeDetached {
      safeCatching {
        // yield checks for cancellation before the first query and again after each answered one.
        yield()
        while (true) {
          forwardOneQuery(agent, input, output)
          yield()
        }
      }.getOrElse {
        // Failures from a query end the loop and are only logged at debug level.
        SshAuthSocketForwarder.logger.debug(it)
      }
    }
  }

  return forwardedSocketPath to Closeable {
    // The forwarder is cancelled first; the nested use blocks then close both tunnel channels,
    // then output, then input.
    forwarder.cancel()
    input.use {
      output.use {
        channelToForwardedSocket.close()
        channelFromForwardedSocket.cancel()
      }
    }
  }
}
