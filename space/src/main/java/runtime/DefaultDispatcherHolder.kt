/*
 * Holds one shared dispatcher whose work all runs on a single scheduled thread named "ui dispatch
 * thread".
 */
package runtime

import java.util.concurrent.Executors

import libraries.coroutines.extra.Lifetime

internal object DefaultDispatcherHolder {
    val defaultUiDispatcher = ExecutorDispatcher(Executors.newSingleThreadScheduledExecutor { it ->
        Thread(it, "ui dispatch thread").also {
            // A daemon thread does not keep the JVM alive on exit.
            it.isDaemon = true
        }
    }, Lifetime.Eternal)
}
