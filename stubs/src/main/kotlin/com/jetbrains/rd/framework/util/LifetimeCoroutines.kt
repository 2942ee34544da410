// Stand-in for the rd framework's coroutine helpers over lifetimes and sources.
package com.jetbrains.rd.framework.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.throwIfNotAlive
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.threading.coroutines.async
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.time.Duration
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import com.jetbrains.rd.util.threading.coroutines.launch as lifetimeLaunch
import com.jetbrains.rd.util.threading.coroutines.nextValue as sourceNextValue

fun Lifetime.launch(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  action: suspend CoroutineScope.() -> Unit
): Job = lifetimeLaunch(context, start, action)

@JvmName("launchOn")
fun launch(
  lifetime: Lifetime,
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  action: suspend CoroutineScope.() -> Unit
): Job = lifetime.lifetimeLaunch(context, start, action)

fun <T> Lifetime.startAsync(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  action: suspend CoroutineScope.() -> T
): Deferred<T> = async(context, start, action)

suspend fun <T> ISource<T>.nextValue(lifetime: Lifetime = Lifetime.Eternal, condition: (T) -> Boolean = { true }): T =
  sourceNextValue(lifetime, condition)

/** Polls [condition] until it holds (true) or [timeout] passes (false); throws once the lifetime ends. */
suspend fun Lifetime.waitFor(timeout: Duration, maxDelay: Long = 256, condition: () -> Boolean): Boolean {
  val deadline = System.nanoTime() + timeout.toNanos()
  var pause = 16L
  while (true) {
    throwIfNotAlive()
    if (condition()) return true
    if (System.nanoTime() >= deadline) return false
    delay(pause)
    pause = minOf(pause * 2, maxDelay)
  }
}
