/*
 * Runs forwardSocketChannel over the socket and send channel inside safeCatching, returning its
 * outcome as Result<Unit>.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.agent.util.safeCatching
import kotlinx.coroutines.channels.SendChannel
import java.nio.channels.SocketChannel

internal suspend fun forwardSocketJob(
  socketChannel: SocketChannel,
  tx: SendChannel<ByteArray>,
): Result<Unit> = safeCatching {
  forwardSocketChannel(socketChannel, tx)
}
