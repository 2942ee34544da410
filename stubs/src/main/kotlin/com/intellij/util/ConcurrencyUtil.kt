// Stand-in for the IDE platform's ConcurrencyUtil: named thread factories.
package com.intellij.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object ConcurrencyUtil {
  /** Daemon threads named [name] and a number. */
  @JvmStatic
  fun newNamedThreadFactory(name: String): ThreadFactory {
    val count = AtomicInteger()
    return ThreadFactory { r -> Thread(r, "$name ${count.incrementAndGet()}").apply { isDaemon = true } }
  }
}
