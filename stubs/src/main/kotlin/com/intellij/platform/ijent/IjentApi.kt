// Stand-in for the IDE platform's IJent API: processes and tunnels on the machine where IJent runs.
package com.intellij.platform.ijent

interface IjentApi : AutoCloseable {
  val exec: IjentExecApi
  val tunnels: IjentTunnelsApi

  /** Whether the IJent process still serves requests. */
  val isRunning: Boolean

  override fun close()
}

interface IjentPosixApi : IjentApi {
  override val tunnels: IjentTunnelsPosixApi
}
