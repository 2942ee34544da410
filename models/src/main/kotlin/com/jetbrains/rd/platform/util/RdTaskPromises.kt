// Stand-in of the thin client: turns rd calls' tasks into the platform's promises and back.
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import java.util.concurrent.CancellationException

/** A promise of the task's result; cancelled when the task is, or when [lifetime] ends first. */
fun <T> RdTask<T>.toAsyncPromise(lifetime: Lifetime): AsyncPromise<T> {
  val promise = AsyncPromise<T>()
  val nested = lifetime.createNested()
  // If the lifetime ends before a result arrives, the promise is cancelled.
  nested.onTermination { promise.cancel() }
  result.advise(nested) { taskResult ->
    when (taskResult) {
      // A null result means the task has not finished yet, so keep waiting.
      null -> return@advise
      is RdTaskResult.Success -> promise.setResult(taskResult.value)
      is RdTaskResult.Cancelled -> promise.cancel()
      is RdTaskResult.Fault -> promise.setError(taskResult.reasonMessage)
    }
    // Terminating after the promise is settled stops the subscription, so later results are
    // ignored.
    nested.terminate()
  }
  return promise
}

/** A task that ends as [promise] does: with its result, cancelled, or faulted with its error. */
fun <T> toRdTask(promise: Promise<T>): RdTask<T> {
  val task = RdTask<T>()
  promise.asCompletableFuture().whenComplete { value, error ->
    when (val cause = (error as? java.util.concurrent.CompletionException)?.cause ?: error) {
      null -> task.set(value)
      is CancellationException -> task.setCancelled()
      else -> task.setFault(cause)
    }
  }
  return task
}
