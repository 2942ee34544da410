// Stand-in for the rd framework's lifetime helpers (extensions over Lifetime).
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CancellationException

val Lifetime.isAlive: Boolean get() = isAlive

val Lifetime.isNotAlive: Boolean get() = isNotAlive

fun Lifetime.onTermination(action: () -> Unit) = onTermination(action)

fun Lifetime.onTermination(closeable: AutoCloseable) = onTermination(closeable)

operator fun Lifetime.plusAssign(action: () -> Unit) = onTermination(action)

inline fun <T> Lifetime.Companion.using(block: (Lifetime) -> T): T = using(block)

fun Lifetime.throwIfNotAlive() {
  if (isNotAlive) throw CancellationException("$this is not alive")
}

fun Lifetime.assertAlive() {
  check(isAlive) { "$this is not alive" }
}

/** A lifetime that ends as soon as any of [lifetimes] ends. */
fun intersect(vararg lifetimes: Lifetime): LifetimeDefinition {
  val result = LifetimeDefinition()
  for (lifetime in lifetimes) {
    val nested = lifetime.createNested()
    if (!nested.onTerminationIfAlive { result.terminate() }) result.terminate()
    result.onTermination { nested.terminate() }
  }
  return result
}

infix fun Lifetime.intersect(other: Lifetime): LifetimeDefinition = intersect(this, other)

/** Runs [opening] and [closing] when this lifetime ends (at once when it has ended already); gives what [opening] gave. */
fun <T> Lifetime.bracket(opening: () -> T, closing: () -> Unit): T {
  val value = opening()
  if (!onTerminationIfAlive(closing)) closing()
  return value
}
