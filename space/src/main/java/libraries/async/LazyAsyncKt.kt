/*
 * Builds lazy async values and lets callers invoke them like functions.
 */
package libraries.async

suspend operator fun <T> LazyAsync<T>.invoke() = get()

operator fun <C, T> LazyAsyncEx<C, T>.invoke(context: C) = get(context)

/**
 * The suspending lambda serves as the context step, and compute simply returns that context.
 */
fun <T> lazyAsync(compute: suspend () -> T): LazyAsync<T> = LazyAsyncImpl(
    context = compute
) {
    this
}

fun <C, T> lazyAsync(context: suspend () -> C, compute: C.() -> T): LazyAsyncEx<C, T> = LazyAsyncImpl(
    context = context,
    compute = compute
)
