package com.jetbrains.rd.platform.util

private val entered = ThreadLocal.withInitial { HashSet<Any>() }

/** Runs [action] unless this thread is already running an action under the same [lock] (then does nothing). */
fun noReenter(lock: Any, action: () -> Unit) {
  val locks = entered.get()
  // If this thread is already inside an action under this lock, the call returns without running
  // anything.
  if (!locks.add(lock)) return
  try {
    action()
  }
  finally {
    // Removing the lock in finally means an exception in the action does not leave it held.
    locks.remove(lock)
  }
}
