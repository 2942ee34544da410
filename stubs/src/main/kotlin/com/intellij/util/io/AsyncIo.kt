// Stand-in for the IDE platform's suspending IO helpers.
@file:JvmName("AsyncIo")
package com.intellij.util.io

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.future.await as futureAwait
import kotlinx.coroutines.runInterruptible
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.CoroutineContext

suspend fun <T> CompletableFuture<T>.await(): T = futureAwait()

/** Copies the stream to [out] off the caller's thread; cancelling interrupts the copy. */
suspend fun InputStream.copyToAsync(out: OutputStream): Long = runInterruptible(Dispatchers.IO) { copyTo(out) }

/** Runs [action] in a coroutine of its own, not a child of the caller, and waits for its result. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
suspend fun <T> computeDetached(action: suspend CoroutineScope.() -> T): T = GlobalScope.async(Dispatchers.IO) { action() }.await()

/** The same, with [context] (e.g. a coroutine name) added. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
suspend fun <T> computeDetached(context: CoroutineContext, action: suspend CoroutineScope.() -> T): T =
  GlobalScope.async(Dispatchers.IO + context) { action() }.await()
