// Stand-in for the rd framework's Lifetime: a scope that ends once and then runs the actions
// registered on it in reverse order (nested lifetimes included), and cancels its coroutines.
package com.jetbrains.rd.util.lifetime

import com.jetbrains.rd.util.getLogger
import com.jetbrains.rd.util.warn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Lifetime internal constructor() {
  companion object {
    val Eternal: Lifetime = LifetimeDefinition()
    @get:JvmName("getEternalLifetime")
    val eternal: Lifetime get() = Eternal

    /** Runs [block] under a fresh lifetime that ends when the block returns or throws. */
    inline fun <T> using(block: (Lifetime) -> T): T {
      val def = LifetimeDefinition()
      try {
        return block(def)
      }
      finally {
        def.terminate()
      }
    }
  }

  private val lock = Any()
  private var actions: ArrayList<() -> Unit>? = ArrayList()
  @Volatile private var terminated = false
  private var scope: CoroutineScope? = null

  val isAlive: Boolean get() = !terminated
  val isNotAlive: Boolean get() = terminated

  /** Adds [action] to run on termination; false (and nothing added) when already terminated. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(lock) {
    val list = actions ?: return false
    list.add(action)
    true
  }

  fun onTerminationIfAlive(closeable: AutoCloseable): Boolean = onTerminationIfAlive { closeable.close() }

  fun onTermination(action: () -> Unit) {
    onTerminationIfAlive(action)
  }

  fun onTermination(closeable: AutoCloseable) {
    onTerminationIfAlive(closeable)
  }

  /** Runs [opening] now and [closing] on termination, both only when the lifetime is still alive. */
  fun bracketIfAlive(opening: () -> Unit, closing: () -> Unit) {
    if (isAlive) {
      opening()
      onTermination(closing)
    }
  }

  /** Like [bracketIfAlive], the closing action getting what the opening one gave. */
  fun <T> bracketIfAliveEx(opening: () -> T, closing: (T) -> Unit) {
    if (isAlive) {
      val value = opening()
      onTermination { closing(value) }
    }
  }

  /** Like [bracketIfAlive], failing when the lifetime has already ended. */
  fun bracketOrThrow(opening: () -> Unit, closing: () -> Unit) {
    check(isAlive) { "Lifetime is not alive" }
    bracketIfAlive(opening, closing)
  }

  /** Like [bracketIfAliveEx], failing when the lifetime has already ended. */
  fun <T> bracketOrThrowEx(opening: () -> T, closing: (T) -> Unit) {
    check(isAlive) { "Lifetime is not alive" }
    bracketIfAliveEx(opening, closing)
  }

  /** The action's result, or null when the lifetime has already ended. */
  fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null

  /** A lifetime that ends with this one, or earlier when it is terminated itself. */
  fun createNested(): LifetimeDefinition {
    val child = LifetimeDefinition()
    val terminateChild: () -> Unit = { child.terminate() }
    if (onTerminationIfAlive(terminateChild)) child.onTermination { removeAction(terminateChild) }
    else child.terminate()
    return child
  }

  /** Coroutines started here are cancelled when the lifetime ends. */
  val coroutineScope: CoroutineScope
    get() = synchronized(lock) {
      scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Default).also {
        scope = it
        if (actions == null) it.cancel() else actions!!.add { it.cancel() }
      }
    }

  private fun removeAction(action: () -> Unit) {
    synchronized(lock) { actions?.remove(action) }
  }

  internal fun doTerminate(): Boolean {
    val list = synchronized(lock) {
      val list = actions ?: return false
      actions = null
      terminated = true
      list
    }
    for (action in list.asReversed()) {
      try {
        action()
      }
      catch (t: Throwable) {
        getLogger<Lifetime>().warn { "Termination action failed: $t" }
      }
    }
    return true
  }

  override fun toString(): String = "Lifetime(${if (terminated) "terminated" else "alive"})"
}
