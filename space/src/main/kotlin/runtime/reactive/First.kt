package runtime.reactive

/**
 * The source's first value only: each subscriber gets one value and is then unsubscribed.
 */
fun <T> Source<T>.first(): Source<T> = take(1)
