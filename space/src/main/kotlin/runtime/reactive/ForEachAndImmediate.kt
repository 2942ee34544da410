package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Calls [handler] with [immediate] at once, then with each value of the source for as long as [lifetime] lasts.
 */
fun <T> Source<T>.forEachAndImmediate(lifetime: Lifetime, immediate: T, handler: (T) -> Unit) {
    // The immediate value is handed over even when the lifetime has already ended.
    handler(immediate)
    forEach(lifetime, handler)
}
