/*
 * Runs a suspend function on this context after a delay, skipping it once the lifetime has ended.
 */
package runtime

import kotlinx.coroutines.Job

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch

import kotlin.coroutines.CoroutineContext

/**
 * Returns null and starts nothing if the lifetime is already terminated.
 */
fun CoroutineContext.dispatch(delay: Int, lifetime: Lifetime, fn: suspend () -> Unit): Job? =
    if (lifetime.isTerminated) null else lifetime.launch(this, "Async dispatch")
    {
        delay(delay)
        // Checked again because the lifetime can end while the delay is pending.
        if (!lifetime.isTerminated)
            fn()
    }
