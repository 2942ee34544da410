// Stand-in for the IDE platform's AppExecutorUtil: executors on pooled threads.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * These executors run on threads of their own; the platform's share the application pool.
 */
object AppExecutorUtil {
  /** An executor running at most [maxThreads] tasks at a time on daemon threads named after [name]. */
  @JvmStatic
  fun createBoundedApplicationPoolExecutor(name: String, maxThreads: Int): ExecutorService =
    ThreadPoolExecutor(maxThreads, maxThreads, 1, TimeUnit.MINUTES, LinkedBlockingQueue()) { r ->
      Thread(r, name).apply { isDaemon = true }
    }.apply { allowCoreThreadTimeOut(true) }
}
