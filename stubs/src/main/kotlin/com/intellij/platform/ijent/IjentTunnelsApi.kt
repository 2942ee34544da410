// Stand-in for the IDE platform's IJent tunnels: connections to ports of the machine where IJent runs, and
// Unix sockets listened on there.
package com.intellij.platform.ijent

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

interface IjentTunnelsApi {
  fun hostAddressBuilder(port: UShort): HostAddress.Builder

  /** A connection to [address] made on the IJent side. */
  suspend fun getConnectionToRemotePort(address: HostAddress): Connection

  class HostAddress(val hostname: String, val port: UShort) {
    class Builder(private val port: UShort) {
      private var hostname = "localhost"

      fun hostname(hostname: String): Builder = apply { this.hostname = hostname }

      fun build(): HostAddress = HostAddress(hostname, port)
    }
  }

  class Connection(val channelToServer: SendChannel<ByteArray>, val channelFromServer: ReceiveChannel<ByteArray>)
}

interface IjentTunnelsPosixApi : IjentTunnelsApi {
  /** Listens on a new Unix socket; the first connection to it is [ListenOnUnixSocketResult.rx] and [ListenOnUnixSocketResult.tx]. */
  suspend fun listenOnUnixSocket(path: CreateFilePath): ListenOnUnixSocketResult

  sealed class CreateFilePath {
    class Fixed(val path: String) : CreateFilePath()
    class MkTemp(val directory: String = "", val prefix: String = "", val suffix: String = "") : CreateFilePath()
  }

  data class ListenOnUnixSocketResult(val unixSocketPath: String, val tx: SendChannel<ByteArray>, val rx: ReceiveChannel<ByteArray>)
}
