package com.jetbrains.rdclient.daemon.suppressors

import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire

/** Fires the suppressor's flush when its timed suppression is released. */
internal class PatchEngineSynchronizationMarkupSuppressorClosure3x1(private val flush: Signal<Unit>) : (Unit) -> Unit {
  /**
   * The argument carries nothing; each release fires flush once.
   */
  override fun invoke(p: Unit) {
    flush.fire()
  }
}
