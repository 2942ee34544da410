// Stand-in for IJent's transport, as agreed with the agent process at its start.
package com.intellij.platform.ijent.impl.base

import com.intellij.platform.ijent.spi.IjentConnectionStrategy

sealed class InitialProtocolResult {
  data class HyperV(val port: UInt, val vmId: String) : InitialProtocolResult()
  data class Tcp(val strategy: IjentConnectionStrategy.Tcp) : InitialProtocolResult()
  data object STDIO : InitialProtocolResult()
}
