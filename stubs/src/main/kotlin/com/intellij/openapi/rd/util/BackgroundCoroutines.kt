// Stand-in for the IDE platform's rd coroutine helpers: coroutines bound to a lifetime, on background
// dispatchers (IO for blocking work, Default for the rest).
package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun Lifetime.launchBackground(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Default, block = action)

fun Lifetime.launchNonUrgentBackground(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Default, block = action)

fun Lifetime.launchLongBackground(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.IO, block = action)

fun Lifetime.launchIOBackground(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.IO, block = action)

fun <T> Lifetime.startBackgroundAsync(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> T): Deferred<T> =
  coroutineScope.async(Dispatchers.Default, start, action)

fun <T> Lifetime.startIOBackgroundAsync(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> T): Deferred<T> =
  coroutineScope.async(Dispatchers.IO, start, action)

fun <T> Lifetime.startLongBackgroundAsync(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> T): Deferred<T> =
  coroutineScope.async(Dispatchers.IO, start, action)

fun <T> Lifetime.startNonUrgentBackgroundAsync(start: CoroutineStart = CoroutineStart.DEFAULT, action: suspend CoroutineScope.() -> T): Deferred<T> =
  coroutineScope.async(Dispatchers.Default, start, action)

suspend fun <T> withBackgroundContext(action: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Default, action)

suspend fun <T> withIOBackgroundContext(action: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, action)

suspend fun <T> withLongBackgroundContext(action: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, action)
