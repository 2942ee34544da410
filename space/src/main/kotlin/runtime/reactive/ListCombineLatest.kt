package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * [transform] of the latest values of all the sources, each time one gives a value once all have given one
 * (at once, of no values, when there are no sources).
 */
fun <T, R> List<Source<T>>.combineLatest(transform: (List<T>) -> R): Source<R> = object : Source<R> {
    override fun forEach(lifetime: Lifetime, sink: (R) -> Unit) {
        val sources = this@combineLatest
        // With no sources, the sink gets one value of an empty list and nothing more.
        if (sources.isEmpty()) {
            sink(transform(emptyList()))
            return
        }
        // One slot per source, None until that source has given its first value.
        val latest = MutableList<Maybe<T>>(sources.size) { Maybe.None }
        sources.forEachIndexed { i, source ->
            source.forEach(lifetime) { value ->
                latest[i] = Maybe.Just(value)
                // Nothing goes out until every source has given a value; after that, each value
                // does.
                if (latest.all { it is Maybe.Just }) {
                    sink(transform(latest.map { (it as Maybe.Just).value }))
                }
            }
        }
    }
}
