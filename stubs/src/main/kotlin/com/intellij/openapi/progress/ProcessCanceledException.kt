// Stand-in for the IDE platform's ProcessCanceledException: a task was cancelled by the user or its owner.
package com.intellij.openapi.progress

import java.util.concurrent.CancellationException

open class ProcessCanceledException(cause: Throwable? = null) : CancellationException(cause?.message) {
  init {
    if (cause != null) initCause(cause)
  }
}
