// Stand-in for the rd framework's RdTask: the pending result of a call.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.CompletableDeferred

class RdTask<T> {
  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
    fun <T> faulted(reason: Throwable): RdTask<T> = RdTask<T>().also { it.setFault(reason) }
    fun <T> canceled(): RdTask<T> = RdTask<T>().also { it.setCancelled() }
  }

  val result: Property<RdTaskResult<T>?> = Property(null)
  private val done = CompletableDeferred<RdTaskResult<T>>()

  val isCompleted: Boolean get() = result.value != null

  private fun complete(value: RdTaskResult<T>) {
    synchronized(this) {
      if (result.value != null) return
      result.value = value
    }
    done.complete(value)
  }

  fun set(value: T) = complete(RdTaskResult.Success(value))
  fun setFault(reason: Throwable) = complete(RdTaskResult.Fault(reason.message ?: reason.toString()))
  fun setCancelled() = complete(RdTaskResult.Cancelled())
  fun setResult(value: RdTaskResult<T>) = complete(value)

  suspend fun awaitResult(): RdTaskResult<T> = done.await()

  suspend fun await(): T = awaitResult().unwrap()
}
