// Stand-in for the IDE platform's bridges between progress indicators and coroutines.
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

/**
 * Ignores the current indicator's cancellation, unlike the platform's version.
 */
fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking { action() }

fun <T> runBlockingMaybeCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking { action() }

/** Runs [action] with a progress indicator that is cancelled when the calling coroutine is. */
suspend fun <T> coroutineToIndicator(action: (ProgressIndicator) -> T): T {
  val indicator = ProgressIndicatorBase()
  if (!currentCoroutineContext().isActive) indicator.cancel()
  var result: T? = null
  ProgressManager.getInstance().runProcess({ result = action(indicator) }, indicator)
  @Suppress("UNCHECKED_CAST")
  return result as T
}

fun runBackgroundableTask(title: String, project: com.intellij.openapi.project.Project? = null, cancellable: Boolean = true,
                          task: (ProgressIndicator) -> Unit): Task.Backgroundable {
  val backgroundable = object : Task.Backgroundable(project, title, cancellable) {
    override fun run(indicator: ProgressIndicator) = task(indicator)
  }
  ProgressManager.getInstance().run(backgroundable)
  return backgroundable
}
