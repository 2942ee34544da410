package com.intellij.clouds.docker.gateway.ijent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import java.nio.channels.SocketChannel

// Sends what the local socket gives into the tunnel; a failure ends only this direction
internal class SocketForwardingCreateSocketAndForwardToJobClosure1x3(
  private val channel: SocketChannel,
  private val tx: SendChannel<ByteArray>,
) : suspend (CoroutineScope) -> Result<Unit> {
  /**
   * Returns a Result, so the caller decides what a failed read means and nothing is thrown.
   */
  override suspend fun invoke(scope: CoroutineScope): Result<Unit> = forwardSocketJob(channel, tx)
}
