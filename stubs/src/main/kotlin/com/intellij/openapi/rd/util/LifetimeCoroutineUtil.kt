// Stand-in for the IDE platform's rd coroutine helpers on the UI (Swing) dispatcher, and background work with a
// progress indicator.
package com.intellij.openapi.rd.util

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

fun Lifetime.launchOnUi(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Swing, start, action)

fun CoroutineScope.launchChildOnUi(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  launch(Dispatchers.Swing, start, action)

suspend fun <T> withUiContext(action: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Swing, action)

/** A coroutine doing background work, with the indicator that shows its progress. */
class ProgressCoroutineScope(val indicator: ProgressIndicator, private val scope: CoroutineScope) : CoroutineScope {
  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext
}

/** Runs [action] in the background; [title] names the work for the user (here: in the log). */
suspend fun <T> withBackgroundProgressContext(title: String, canBeCancelled: Boolean = true,
                                              action: suspend ProgressCoroutineScope.() -> T): T =
  withContext(Dispatchers.IO) { ProgressCoroutineScope(EmptyProgressIndicator().apply { text = title }, this).action() }

/** Like [withBackgroundProgressContext]; the platform shows it as a modal progress dialog. */
suspend fun <T> withModalProgressContext(title: String, canBeCancelled: Boolean = true,
                                         action: suspend ProgressCoroutineScope.() -> T): T =
  withBackgroundProgressContext(title, canBeCancelled, action)
