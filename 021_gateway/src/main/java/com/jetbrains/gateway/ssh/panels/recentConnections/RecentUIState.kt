package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.rd.util.withUiAnyModalityContext
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.framework.util.nextValue
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/**
 * Holds a value that is only changed on the UI thread.
 * Callers outside the UI thread *must* go through the [set] method.
 */
class RecentUIState<T>(initialValue: T) {
  val state: Property<T> = Property(initialValue)

  fun get(): T = state.value

  /**
   * Switches to the UI thread in any modality state, so the update also runs while a modal dialog
   * is open.
   */
  suspend fun set(newValue: T) = withUiAnyModalityContext {
    this@RecentUIState.state.set(newValue)
  }

  /**
   * Suspends until the property holds a value matching condition, or the lifetime ends.
   */
  suspend fun nextValue(lifetime: Lifetime, condition: (T) -> Boolean): T =
    state.nextValue(lifetime, condition)

  fun setFromUI(newValue: T) {
    // Fails when called off the event dispatch thread, so use set from other threads.
    ThreadingAssertions.assertEventDispatchThread()
    this@RecentUIState.state.set(newValue)
  }

  fun advise(lifetime: Lifetime, handler: (T) -> Unit) = state.advise(lifetime, handler)
}
