/*
 * Provides two debouncing wrappers: a suspend one where, after the delay, only the newest caller
 * runs the function and overtaken callers reuse the cached result, and a plain one that fires
 * arguments into a signal whose debounced values reach the function.
 */
package runtime.async

import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import runtime.reactive.SignalImpl
import runtime.reactive.debounce
import runtime.reactive.plus
import runtime.reactive.skip
import runtime.reactive.take

fun <T, R> (suspend (T) -> R).debounced(delay: Int, immediate: Boolean = true) = debouncedSuspendFn(delay, immediate, this)

fun <T, R> debouncedSuspendFn(delay: Int, immediate: Boolean = true, original: suspend (T) -> R): suspend (T) -> R {
    var sharedCounter = 0
    var cache: R? = null
    val f: suspend (T) -> R = { t ->
        sharedCounter++
        val thisInvocationCounter = sharedCounter
        if (!(sharedCounter <= 1 && immediate)) delay(delay)
        // A call overtaken by a newer one during the delay reuses the cached result, if there is one
        if (thisInvocationCounter == sharedCounter || cache == null)
            cache = original(t)
        cache!!
    }
    return f
}

fun <T> Lifetimed.debouncedFn(delay: Int, immediate: Boolean = true, original: (T) -> Unit): (T) -> Unit {
    val args = SignalImpl<T>()
    // With immediate, the first fired value reaches original directly and only later values pass
    // through debounce.
    if (immediate)
        (args.take(1) + args.skip(1).debounce(delay)).forEach(lifetime) { original(it) }
    else
        args.debounce(delay).forEach(lifetime) { original(it) }
    return { args.fire(it) }
}
