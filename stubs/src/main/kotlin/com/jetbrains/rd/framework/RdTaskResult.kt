// Stand-in for the rd framework's RdTaskResult: how a call ended.
package com.jetbrains.rd.framework

sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>() {
    override fun toString(): String = "Success: $value"
  }
  class Cancelled<out T> : RdTaskResult<T>() {
    override fun toString(): String = "Cancelled"
  }
  class Fault<out T>(val reasonMessage: String) : RdTaskResult<T>() {
    /** The fault as an exception. */
    val error: Throwable get() = RuntimeException(reasonMessage)

    override fun toString(): String = "Fault: $reasonMessage"
  }

  fun unwrap(): T = when (this) {
    is Success -> value
    is Cancelled -> throw java.util.concurrent.CancellationException("Task finished in Cancelled state")
    is Fault -> throw RuntimeException(reasonMessage)
  }
}
