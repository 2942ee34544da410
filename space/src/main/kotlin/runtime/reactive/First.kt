package runtime.reactive

import libraries.coroutines.extra.nested

/**
 * The source's first value only: each subscriber gets one value and is then unsubscribed.
 */
fun <T> Source<T>.first(): Source<T> = object : Source<T> {
    override fun forEach(lifetime: libraries.coroutines.extra.Lifetime, sink: (T) -> Unit) {
        val once = lifetime.nested()
        this@first.forEach(once) {
            if (!once.isTerminated) {
                once.terminate()
                sink(it)
            }
        }
    }
}
