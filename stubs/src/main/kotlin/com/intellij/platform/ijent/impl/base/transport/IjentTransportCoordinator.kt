// Stand-in for IJent's coordinator of the channels to one agent: here the one channel that the session starts with.
package com.intellij.platform.ijent.impl.base.transport

import io.grpc.ManagedChannel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit

class IjentTransportCoordinator(private val scope: CoroutineScope, val channel: ManagedChannel) {
  val isTerminated: Boolean get() = channel.isTerminated

  fun shutdown() {
    channel.shutdown()
  }

  fun shutdownNow() {
    channel.shutdownNow()
  }

  fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean = channel.awaitTermination(timeout, unit)
}
