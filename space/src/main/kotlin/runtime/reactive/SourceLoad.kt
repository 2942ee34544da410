package runtime.reactive

import kotlinx.coroutines.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.ui

/**
 * Loads a value for each value of this source: a subscriber gets Loading, then the loaded value or the failure. A new
 * value of the source cancels the load of the previous one.
 */
fun <T, R> Source<T>.load(loadFunction: suspend (T) -> R): Source<LoadingValue<R>> = object : Source<LoadingValue<R>> {
    override fun forEach(lifetime: Lifetime, sink: (LoadingValue<R>) -> Unit) {
        val lifetimes = SequentialLifetimes(lifetime)
        this@load.forEach(lifetime) { value ->
            val lt = lifetimes.next()
            sink(LoadingValue.Loading)
            launch(lt, ui) {
                val result: LoadingValue<R> = try {
                    LoadingValue.Loaded(loadFunction(value))
                } catch (e: CancellationException) {
                    // Rethrown, so a load cancelled by a newer value is not reported as a Failure.
                    throw e
                } catch (t: Throwable) {
                    LoadingValue.Failure(t)
                }
                // Drops a result that finished after a newer value had superseded it.
                if (!lt.isTerminated) sink(result)
            }
        }
    }
}

/**
 * Calls [handler] with the error of each failed load of this source, for as long as [lifetime] lasts.
 */
fun <T> Source<LoadingValue<T>>.forEachFailure(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    forEach(lifetime) { if (it is LoadingValue.Failure) handler(it.error) }
}
