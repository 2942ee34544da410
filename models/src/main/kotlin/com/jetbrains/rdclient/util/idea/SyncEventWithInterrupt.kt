package com.jetbrains.rdclient.util.idea

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * An event that one thread waits for and another sets. The wait ends when the event is set or the lifetime ends,
 * and runs the cancel check between short waits, so a check that throws ends it too.
 */
class SyncEventWithInterrupt {
  /**
   * A count of one: the first set releases every wait for good, and later sets change nothing.
   */
  private val latch = CountDownLatch(1)

  fun set() {
    latch.countDown()
  }

  fun waitFor(lifetime: Lifetime, checkCancelled: () -> Unit) {
    // Waits 10 ms at a time; the end of the lifetime returns normally, like a set, so the caller
    // cannot tell the two apart.
    while (!latch.await(WAIT_STEP_MS, TimeUnit.MILLISECONDS)) {
      if (!lifetime.isAlive) return
      checkCancelled()
    }
  }

  private companion object {
    const val WAIT_STEP_MS = 10L
  }
}
