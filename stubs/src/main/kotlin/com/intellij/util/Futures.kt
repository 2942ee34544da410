// Stand-in for the IDE platform's Futures helpers.
package com.intellij.util

import com.intellij.openapi.progress.ProcessCanceledException
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletionException
import java.util.concurrent.ExecutionException

object Futures {
  /** Whether [t] (or what it wraps) means the work was cancelled. */
  @JvmStatic
  fun isCancellation(t: Throwable?): Boolean = when (t) {
    null -> false
    is CancellationException, is ProcessCanceledException -> true
    is CompletionException, is ExecutionException -> isCancellation(t.cause)
    else -> false
  }
}
