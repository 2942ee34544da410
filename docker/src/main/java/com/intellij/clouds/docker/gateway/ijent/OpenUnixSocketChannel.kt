/*
 * Opens an unconnected Unix-domain SocketChannel, which the caller must still connect or bind.
 */
package com.intellij.clouds.docker.gateway.ijent

import java.net.StandardProtocolFamily
import java.nio.channels.SocketChannel

internal fun openUnixSocketChannel(): SocketChannel {
  return SocketChannel.open(StandardProtocolFamily.UNIX)
}
