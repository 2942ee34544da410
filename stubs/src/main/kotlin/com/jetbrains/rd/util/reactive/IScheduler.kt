// Stand-in for the rd framework's schedulers: where handlers of received messages run.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
  val isActive: Boolean
  fun assertThread(debugInfo: Any? = null) {
    if (!isActive) throw IllegalStateException("Wrong thread for $this${debugInfo?.let { ": $it" } ?: ""}")
  }
}
