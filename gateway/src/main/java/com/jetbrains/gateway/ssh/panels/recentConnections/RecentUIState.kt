/*
 * Wraps a reactive Property so that writes happen on the UI thread. set switches into the UI
 * context from a coroutine, while setFromUI requires the caller to already be on the event
 * dispatch thread. Readers can get the value, advise a handler, or suspend for a matching value.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.rd.util.withUiAnyModalityContext
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.framework.util.nextValue
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

class RecentUIState<T>(initialValue: T) {
  val state: Property<T> = Property(initialValue)

  fun get(): T {
    return state.value
  }

  suspend fun set(newValue: T) {
    withUiAnyModalityContext {
      state.set(newValue)
    }
  }

  suspend fun nextValue(lifetime: Lifetime, condition: (T) -> Boolean): T {
    return state.nextValue(lifetime, condition)
  }

  /**
   * Does not switch threads: a call from outside the event dispatch thread fails the assertion.
   */
  fun setFromUI(newValue: T) {
    ThreadingAssertions.assertEventDispatchThread()
    state.set(newValue)
  }

  fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    state.advise(lifetime, handler)
  }
}
