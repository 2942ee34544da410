// Stand-in for the rd framework's IAsyncSignal: a signal that may be fired from any thread.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IAsyncSignal<T> : ISignal<T> {
  var async: Boolean

  /** Handles each value on [scheduler] (at once when already on it). */
  fun adviseOn(lifetime: Lifetime, scheduler: IScheduler, handler: (T) -> Unit) =
    advise(lifetime) { value -> scheduler.invokeOrQueue { handler(value) } }
}
