// Stand-in for the platform's exception helpers: the one that the code calls.
package com.intellij.util

object ExceptionUtil {
  /** Whether [e] or one of its causes is a [cls]. */
  @JvmStatic
  fun causedBy(e: Throwable?, cls: Class<*>): Boolean =
    generateSequence(e) { it.cause.takeIf { cause -> cause !== it } }.any { cls.isInstance(it) }
}
