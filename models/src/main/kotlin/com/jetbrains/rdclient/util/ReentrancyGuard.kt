// Stand-in of the thin client's reentrancy guard: an action that runs again while it is running on the same thread
// gives a default value instead.
package com.jetbrains.rdclient.util

class ReentrancyGuard {
  /**
   * One flag per thread: a call running on another thread is not treated as reentrant.
   */
  private val running = ThreadLocal.withInitial { false }

  fun <T> executeWithDefaultValueOnReentrancy(defaultValue: T, action: () -> T): T {
    if (running.get()) return defaultValue
    running.set(true)
    try {
      return action()
    }
    finally {
      // A reentrant call returns before the try, so only the outermost call clears the flag.
      running.set(false)
    }
  }
}
