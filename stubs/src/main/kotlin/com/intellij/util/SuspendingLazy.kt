// Stand-in for the IDE platform's suspending lazy value: computed once, in the given scope, on first await.
package com.intellij.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async

interface SuspendingLazy<out T> {
  val isInitialized: Boolean

  suspend fun getValue(): T

  /** The computed value; fails when it is not computed (yet, or successfully). */
  fun getInitialized(): T
}

fun <T> CoroutineScope.suspendingLazy(initializer: suspend CoroutineScope.() -> T): SuspendingLazy<T> {
  val deferred: Deferred<T> = async(start = CoroutineStart.LAZY, block = initializer)
  return object : SuspendingLazy<T> {
    override val isInitialized: Boolean get() = deferred.isCompleted

    override suspend fun getValue(): T = deferred.await()

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getInitialized(): T = deferred.getCompleted()
  }
}
