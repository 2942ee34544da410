// Stand-in for the IDE platform's recursion guard: a computation for a key that is already running on this
// thread is not started again (null instead).
package com.intellij.openapi.util

object RecursionManager {
  private val running = ThreadLocal.withInitial { mutableSetOf<Pair<Any, Boolean>>() }

  @JvmStatic
  fun <T> doPreventingRecursion(key: Any, memoize: Boolean, computation: () -> T): T? {
    val entry = key to memoize
    if (!running.get().add(entry)) return null
    try {
      return computation()
    }
    finally {
      running.get().remove(entry)
    }
  }
}
