// Stand-in for the IDE platform's rd coroutine helpers on the UI (Swing) dispatcher, and background work with a
// progress indicator.
package com.intellij.openapi.rd.util

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.async
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Runs [action] on the UI thread once no modal progress runs (launchUnderModalProgress). */
fun Lifetime.launchOnUi(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Swing, start) {
    modalProgresses.first { it == 0 }
    action()
  }

fun Lifetime.launchOnUiAnyModality(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Swing, start, action)

fun CoroutineScope.launchChildOnUi(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  launch(Dispatchers.Swing, start, action)

/** Like [launchOnUi]; the platform may run the action right away when already on the UI thread. */
fun Lifetime.launchOnUiAllowInlining(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  launchOnUi(start, action)

suspend fun <T> withUiContext(action: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Swing, action)

/** A coroutine doing background work, with the indicator that shows its progress. */
class ProgressCoroutineScope(val indicator: ProgressIndicator, private val scope: CoroutineScope) : CoroutineScope {
  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  /** Ends when the progress's coroutine ends. */
  val progressLifetime: Lifetime by lazy {
    com.jetbrains.rd.util.lifetime.LifetimeDefinition().also { def -> coroutineContext[Job]?.invokeOnCompletion { def.terminate() } }
  }

  /** Runs [action] with [text] above the progress bar, then puts the previous text back. */
  suspend fun <T> withTextAboveProgressBar(text: String, action: suspend ProgressCoroutineScope.() -> T): T =
    withText({ indicator.text }, { indicator.text = it }, text, action)

  /** Runs [action] with [text] under the progress bar, then puts the previous text back. */
  suspend fun <T> withTextUnderProgressBar(text: String, action: suspend ProgressCoroutineScope.() -> T): T =
    withText({ indicator.text2 }, { indicator.text2 = it }, text, action)

  private suspend fun <T> withText(get: () -> String?, set: (String?) -> Unit, text: String, action: suspend ProgressCoroutineScope.() -> T): T {
    val old = get()
    set(text)
    try {
      return action()
    }
    finally {
      set(old)
    }
  }
}

/** Runs [action] in the background; [title] names the work for the user (here: in the log). */
suspend fun <T> withBackgroundProgressContext(title: String, canBeCancelled: Boolean = true, isIndeterminate: Boolean = true,
                                              action: suspend ProgressCoroutineScope.() -> T): T =
  withContext(Dispatchers.IO) {
    // canBeCancelled is ignored and no progress is shown, unlike the platform's progress window.
    ProgressCoroutineScope(EmptyProgressIndicator().apply { text = title; this.isIndeterminate = isIndeterminate }, this).action()
  }

/** Like [withBackgroundProgressContext], cancelled when [lifetime] ends; the platform shows it as a modal progress dialog. */
suspend fun <T> withModalProgressContext(title: String, canBeCancelled: Boolean = true, isIndeterminate: Boolean = true,
                                         lifetime: Lifetime = Lifetime.Eternal,
                                         action: suspend ProgressCoroutineScope.() -> T): T =
  lifetime.async { withBackgroundProgressContext(title, canBeCancelled, isIndeterminate, action) }.await()
