/*
 * Wraps a scheduled executor as a coroutine context that also logs uncaught coroutine exceptions,
 * and shuts the executor down when the given lifetime ends.
 */
package runtime

import java.util.concurrent.ScheduledExecutorService

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.asCoroutineDispatcher

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.UnsafeBlocking
import libraries.io.ThreadUtil

class ExecutorDispatcher(
    private val executorService: ScheduledExecutorService,
    lifetime: Lifetime
) {

    val coroutineContext: CoroutineContext =
        executorService.asCoroutineDispatcher() + CoroutineExceptionLogger.create()

    init {
        // With a security manager installed, construction throws SecurityException unless
        // ThreadUtil.modifyThreadGroupPermission is granted.
        System.getSecurityManager()?.checkPermission(ThreadUtil.modifyThreadGroupPermission)
        // The shutdown runs inside UnsafeBlocking.executeBlocking when the lifetime ends.
        lifetime.add { UnsafeBlocking.executeBlocking { executorService.shutdown() } }
    }
}
