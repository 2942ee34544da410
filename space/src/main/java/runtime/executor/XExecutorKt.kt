/*
 * Wraps a source of loading values so each subscription adds one to an XExecutor's count while the
 * stream is in Loading. Each value goes to the sink first, and then the change from the previous
 * value decides between increment and decrement. When the lifetime ends, unmatched increments are
 * released.
 */
@file:JvmName("XExecutorKt")

package runtime.executor

import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Source
import runtime.reactive.debounceLoading
import runtime.reactive.distinctUntilChanged
import runtime.reactive.scanPreviousToCurrent

fun <T> Source<LoadingValue<T>>.bindExecutor(executor: XExecutor): Source<LoadingValue<T>> {
    val src = this
    return object : Source<LoadingValue<T>> {
        override fun forEach(lifetime: Lifetime, sink: (LoadingValue<T>) -> Unit) {
            // we need to count how many times was incrementExecutionCount() called
            // to use the same count for decrementExecutionCount()
            var counter = 0

            src.debounceLoading()
                .distinctUntilChanged { it }
                .scanPreviousToCurrent()
                .forEach(lifetime) { (prevValue, value) ->
                    sink(value)
                    // The first emission has no previous value, so it counts as not loading and an
                    // initial Loading increments once.
                    val prevLoading = prevValue?.let { it is LoadingValue.Loading } ?: false
                    val loading = value is LoadingValue.Loading
                    if (!prevLoading && loading) {
                        counter++
                        executor.incrementExecutionCount()
                    } else if (prevLoading && !loading) {
                        counter--
                        executor.decrementExecutionCount()
                    }
                }
            lifetime.add {
                // If the lifetime ends while still Loading, counter is 1 here and one decrement
                // restores the executor's count.
                repeat(counter) {
                    executor.decrementExecutionCount()
                }
            }
        }
    }
}
