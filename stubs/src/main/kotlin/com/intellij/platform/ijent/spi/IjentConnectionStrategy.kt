// Stand-in for IJent's choice of how to reach an agent: its own streams, or TCP (optionally mutual TLS, through an
// HTTP proxy).
package com.intellij.platform.ijent.spi

import com.intellij.platform.ijent.tcp.MutualTlsCertificates
import java.net.InetSocketAddress

sealed interface IjentConnectionStrategy {
  /** Whether Hyper-V sockets may be tried (agents inside WSL 2). */
  fun canUseVirtualSockets(): Boolean

  /** Over the agent process's own stdin/stdout. */
  data object Default : IjentConnectionStrategy {
    override fun canUseVirtualSockets(): Boolean = false
  }

  /** Over TCP to the agent's port. */
  data class Tcp(val config: Config, val tlsData: MutualTlsCertificates?, val proxy: InetSocketAddress?) : IjentConnectionStrategy {
    data class Config(val host: String, val port: Int)

    override fun canUseVirtualSockets(): Boolean = false
  }
}
