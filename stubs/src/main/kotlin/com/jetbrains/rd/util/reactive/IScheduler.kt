// Stand-in for the rd framework's schedulers: where handlers of received messages run.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
  val isActive: Boolean
  val executionOrder: ExecutionOrder get() = ExecutionOrder.Unknown

  /** Runs [action] at once on this scheduler's thread, else queues it. */
  fun invokeOrQueue(action: () -> Unit) {
    if (isActive) action() else queue(action)
  }

  /** Waits until the actions queued so far have run. */
  fun flush() {}

  fun assertThread(debugInfo: Any? = null) {
    if (!isActive) throw IllegalStateException("Wrong thread for $this${debugInfo?.let { ": $it" } ?: ""}")
  }
}

/** Whether a scheduler runs its actions in the order they were queued. */
enum class ExecutionOrder { Sequential, OutOfOrder, Unknown }
