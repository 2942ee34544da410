// Stand-in for the IDE platform's ThreadContext: the coroutine context a thread carries into the work it starts.
package com.intellij.concurrency

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object ThreadContext {
  private val context = ThreadLocal.withInitial<CoroutineContext> { EmptyCoroutineContext }

  @JvmStatic
  fun currentThreadContext(): CoroutineContext = context.get()

  /** Runs [action] with an empty thread context, restoring the current one afterwards. */
  @JvmStatic
  fun <T> resetThreadContext(action: () -> T): T {
    val previous = context.get()
    context.set(EmptyCoroutineContext)
    try {
      return action()
    }
    finally {
      context.set(previous)
    }
  }
}
