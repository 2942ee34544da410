// Stand-in for the IDE platform's ProgressIndicator: text, fraction and cancellation of a running task.
package com.intellij.openapi.progress

interface ProgressIndicator {
  var text: String?
  var text2: String?
  var fraction: Double
  var isIndeterminate: Boolean
  val isCanceled: Boolean
  val isRunning: Boolean get() = !isCanceled

  fun cancel()
  fun start() {}
  fun stop() {}

  fun checkCanceled() {
    if (isCanceled) throw ProcessCanceledException()
  }
}
