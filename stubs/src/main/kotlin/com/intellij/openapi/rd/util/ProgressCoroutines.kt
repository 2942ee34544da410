// Stand-in for the IDE platform's rd progress helpers: cancellation listeners of an indicator, and
// coroutines under a (modal) progress: here a background coroutine with an indicator, bound to a lifetime; while a
// modal one runs, the UI work of [launchOnUi] waits.
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun ProgressIndicatorEx.subscribeOnCancel(action: () -> Unit) = addCancelListener(action)

/** Modal progresses running now: UI work launched meanwhile ([launchOnUi]) waits until they end, as behind a modal dialog. */
internal val modalProgresses = MutableStateFlow(0)

fun Lifetime.launchUnderModalProgress(title: String, canBeCancelled: Boolean = true, isIndeterminate: Boolean = true,
                                      action: suspend ProgressCoroutineScope.() -> Unit): Job {
  modalProgresses.update { it + 1 }
  return launchUnderBackgroundProgress(title, canBeCancelled, isIndeterminate, action).apply {
    invokeOnCompletion { modalProgresses.update { it - 1 } }
  }
}

/**
 * canBeCancelled is ignored here; the platform offers the user a cancel button only when it is
 * true.
 */
fun Lifetime.launchUnderBackgroundProgress(title: String, canBeCancelled: Boolean = true, isIndeterminate: Boolean = true,
                                           action: suspend ProgressCoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.IO) {
    ProgressCoroutineScope(EmptyProgressIndicator().apply { text = title; this.isIndeterminate = isIndeterminate }, this).action()
  }

fun launchUnderModalProgress(lifetime: Lifetime, title: String, canBeCancelled: Boolean = true, isIndeterminate: Boolean = true,
                             project: com.intellij.openapi.project.Project? = null, action: suspend ProgressCoroutineScope.() -> Unit): Job =
  lifetime.launchUnderModalProgress(title, canBeCancelled, isIndeterminate, action)
