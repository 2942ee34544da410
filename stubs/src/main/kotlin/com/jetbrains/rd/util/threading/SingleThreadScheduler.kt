// Stand-in for the rd framework's SingleThreadScheduler: runs the queued actions one by one on a thread of its own,
// which stops when the lifetime ends.
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.LogLevel
import com.jetbrains.rd.util.getLogger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ExecutionOrder
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

class SingleThreadScheduler(lifetime: Lifetime, val name: String) : IScheduler {
  @Volatile private var thread: Thread? = null

  private val executor = Executors.newSingleThreadExecutor { runnable ->
    Thread(runnable, name).also { it.isDaemon = true; thread = it }
  }

  init {
    lifetime.onTermination { executor.shutdown() }
  }

  override fun queue(action: () -> Unit) {
    if (executor.isShutdown) return
    executor.execute {
      try {
        action()
      }
      catch (t: Throwable) {
        getLogger<SingleThreadScheduler>().log(LogLevel.Error, "$name: ${t.message}", t)
      }
    }
  }

  override val isActive: Boolean get() = Thread.currentThread() === thread

  override val executionOrder: ExecutionOrder get() = ExecutionOrder.Sequential

  override fun flush() {
    if (isActive) return
    executor.submit {}.get()
  }

  override fun toString(): String = "SingleThreadScheduler($name)"
}
