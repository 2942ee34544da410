/*
 * Opens a Unix socket at a temporary remote path through the IJent tunnels and launches a job in
 * the caller's scope that connects a channel to localSocket and copies bytes both ways between it
 * and the tunnel. Returns that path with the job.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.platform.ijent.IjentTunnelsPosixApi
import java.io.DataOutputStream
import java.net.SocketAddress
import java.nio.channels.Channels
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun IjentPosixApi.createSocketAndForwardTo(
  localSocket: SocketAddress,
  scope: CoroutineScope,
): Pair<String, Job> {
  val (socketPath, tx, rx) = tunnels.listenOnUnixSocket(
    IjentTunnelsPosixApi.CreateFilePath.MkTemp(prefix = "ijent-", suffix = ".sock")
  )

  val job = scope.launch {
    val channel = withContext(Dispatchers.IO, SocketForwardingCreateSocketAndForwardToJobChannelClosure1x1())

    // check fails the job with IllegalStateException if connect returns false, so no forwarding
    // starts on an unconnected channel.
    check(withContext(Dispatchers.IO) { channel.connect(localSocket) })

    // Forward the traffic between the local socket and the tunnel in both directions
    async {
      // use closes the stream, and so the channel, once rx is closed and drained or the coroutine
      // fails.
      DataOutputStream(Channels.newOutputStream(channel)).use { output ->
        rx.consumeEach {
          output.write(it)
          output.flush()
        }
      }
    }
    // Passes channel and tx to a second child coroutine that runs alongside the writer above.
    async(block = SocketForwardingCreateSocketAndForwardToJobClosure1x3(channel, tx))
  }
  // Cancelling the returned job also cancels both child coroutines.
  return socketPath to job
}
