// Stand-in for the rd framework's RdTask: the pending result of a call.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.reactive.OptProperty
import kotlinx.coroutines.CompletableDeferred

class RdTask<T> {
  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
    fun <T> faulted(reason: Throwable): RdTask<T> = RdTask<T>().also { it.setFault(reason) }
    fun <T> canceled(): RdTask<T> = RdTask<T>().also { it.setCancelled() }
  }

  private val done = CompletableDeferred<RdTaskResult<T>>()

  /** The result once there is one; setting it completes the task. */
  val result: OptProperty<RdTaskResult<T>> = object : OptProperty<RdTaskResult<T>>() {
    override fun set(newValue: RdTaskResult<T>) {
      super.set(newValue)
      done.complete(newValue)
    }
  }

  val isCompleted: Boolean get() = result.valueOrNull != null

  private fun complete(value: RdTaskResult<T>) {
    synchronized(this) {
      if (result.valueOrNull != null) return
      result.set(value)
    }
  }

  fun set(value: T) = complete(RdTaskResult.Success(value))
  fun setFault(reason: Throwable) = complete(RdTaskResult.Fault(reason.message ?: reason.toString()))
  fun setCancelled() = complete(RdTaskResult.Cancelled())
  fun setResult(value: RdTaskResult<T>) = complete(value)

  suspend fun awaitResult(): RdTaskResult<T> = done.await()

  suspend fun await(): T = awaitResult().unwrap()
}
