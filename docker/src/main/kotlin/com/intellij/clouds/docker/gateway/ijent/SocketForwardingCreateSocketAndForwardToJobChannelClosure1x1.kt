package com.intellij.clouds.docker.gateway.ijent

import kotlinx.coroutines.CoroutineScope
import java.nio.channels.SocketChannel

// Opens the channel to the local socket that the tunnel is forwarded to
internal class SocketForwardingCreateSocketAndForwardToJobChannelClosure1x1 : suspend (CoroutineScope) -> SocketChannel {
  /**
   * The returned channel belongs to the caller, who must close it.
   */
  override suspend fun invoke(scope: CoroutineScope): SocketChannel = openUnixSocketChannel()
}
