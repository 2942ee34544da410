// Stand-in for IJent's address of the channel over an agent process's streams.
package com.intellij.platform.ijent.impl.base.iostream

import java.net.SocketAddress

object IOStreamSocketAddress : SocketAddress() {
  private fun readResolve(): Any = IOStreamSocketAddress
}
