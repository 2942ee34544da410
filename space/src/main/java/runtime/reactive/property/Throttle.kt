/*
 * Groups values from a source into batches and publishes each batch as a list after a delay. The
 * first value into an empty cache launches a coroutine on context that waits delay, sets the
 * result to the cache and starts a new list.
 */
package runtime.reactive.property

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * @param delay 节流间隔
 */
fun <T> Lifetimed.throttle(
    p: Source<T>,
    delay: Int,
    context: CoroutineContext = ui
): Property<List<T>> {
    var cache = mutableListOf<T>()
    val res = mutableProperty<List<T>>(emptyList())
    p.forEach(lifetime) {
        // Only an empty cache starts a timer, so values a and b arriving within one delay produce
        // a single emission [a, b].
        if (cache.isEmpty()) {
            lifetime.launch(
                context = context,
                name = "Throttle source"
            ) {
                delay(delay)
                if (lifetime.isTerminated) {
                    return@launch
                }
                res.value = cache
                //换成新列表，使每个批次相互独立
                cache = mutableListOf()
            }
        }

        cache.add(it)
    }
    return res
}
