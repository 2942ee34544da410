// Stand-in for the rd framework's RpcTimeouts: how long a synchronous call waits before it warns and before it fails.
package com.jetbrains.rd.framework.impl

class RpcTimeouts(val warnAwaitTime: Long, val errorAwaitTime: Long) {
  companion object {
    @JvmField
    val default: RpcTimeouts = RpcTimeouts(200L, 3000L)
  }
}
