// Stand-in for the IDE platform's rd coroutine helpers: coroutines bound to a lifetime, on the IO, background
// or UI (Swing) dispatcher, and background work with a progress indicator.
package com.intellij.openapi.rd.util

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

fun Lifetime.launchIOBackground(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.IO, start, action)

fun Lifetime.launchBackground(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Default, start, action)

fun Lifetime.launchLongBackground(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.IO, start, action)

fun Lifetime.launchNonUrgentBackground(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Default, start, action)

fun Lifetime.launchOnUi(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Swing, start, action)

fun <T> Lifetime.startIOBackgroundAsync(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> T): Deferred<T> =
  coroutineScope.async(Dispatchers.IO, start, action)

fun <T> Lifetime.startLongBackgroundAsync(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> T): Deferred<T> =
  coroutineScope.async(Dispatchers.IO, start, action)

suspend fun <T> withIOBackgroundContext(action: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, action)

suspend fun <T> withBackgroundContext(action: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Default, action)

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
