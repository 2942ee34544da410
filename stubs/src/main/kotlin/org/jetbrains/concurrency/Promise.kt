// Stand-in for the IDE platform's promises, over CompletableFuture.
package org.jetbrains.concurrency

import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.function.Consumer

interface Promise<T> {
  enum class State { PENDING, SUCCEEDED, REJECTED }

  val state: State
  fun isSucceeded(): Boolean = state == State.SUCCEEDED
  fun onSuccess(handler: Consumer<in T>): Promise<T>
  fun onError(handler: Consumer<in Throwable>): Promise<T>
  fun onProcessed(handler: Consumer<in T?>): Promise<T>
  fun blockingGet(timeout: Int, timeUnit: TimeUnit = TimeUnit.MILLISECONDS): T?
  fun asCompletableFuture(): CompletableFuture<T>

  /** The promise that [handler] gives for this one's result. */
  fun <R> thenAsync(handler: (T) -> Promise<R>): Promise<R> {
    val result = AsyncPromise<R>()
    asCompletableFuture().thenCompose { handler(it).asCompletableFuture() }.whenComplete { value, error ->
      if (error == null) result.setResult(value)
      else (error.cause ?: error).let { if (it is java.util.concurrent.CancellationException) result.cancel() else result.setError(it) }
    }
    return result
  }
}

open class AsyncPromise<T> : Promise<T> {
  private val future = CompletableFuture<T>()

  override val state: Promise.State
    get() = when {
      !future.isDone -> Promise.State.PENDING
      future.isCompletedExceptionally -> Promise.State.REJECTED
      else -> Promise.State.SUCCEEDED
    }

  fun setResult(result: T?) {
    @Suppress("UNCHECKED_CAST")
    future.complete(result as T)
  }

  fun setError(error: Throwable): Boolean = future.completeExceptionally(error)

  fun setError(error: String): Boolean = setError(RuntimeException(error))

  fun cancel(): Boolean = future.cancel(false)

  override fun onSuccess(handler: Consumer<in T>): Promise<T> = also { future.thenAccept(handler) }

  override fun onError(handler: Consumer<in Throwable>): Promise<T> = also {
    future.exceptionally { handler.accept(it.cause ?: it); null }
  }

  override fun onProcessed(handler: Consumer<in T?>): Promise<T> = also { future.whenComplete { r, _ -> handler.accept(r) } }

  override fun blockingGet(timeout: Int, timeUnit: TimeUnit): T? = future.get(timeout.toLong(), timeUnit)

  override fun asCompletableFuture(): CompletableFuture<T> = future
}

fun <T> resolvedPromise(result: T): Promise<T> = AsyncPromise<T>().apply { setResult(result) }

fun resolvedPromise(): Promise<Any?> = resolvedPromise(null)

fun <T> rejectedPromise(error: Throwable): Promise<T> = AsyncPromise<T>().apply { setError(error) }

fun <T> rejectedPromise(error: String): Promise<T> = rejectedPromise(RuntimeException(error))

suspend fun <T> Promise<T>.await(): T = asCompletableFuture().await()

/** The platform's factory of promises. */
object Promises {
  fun <T> resolvedPromise(result: T): Promise<T> = org.jetbrains.concurrency.resolvedPromise(result)

  fun <T> rejectedPromise(error: Throwable): Promise<T> = org.jetbrains.concurrency.rejectedPromise(error)

  fun <T> cancelledPromise(): Promise<T> = AsyncPromise<T>().apply { cancel() }
}
