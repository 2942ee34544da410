package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * For each interval in which the property holds [value], a lifetime that lasts as long as that
 * interval (and no longer than [lifetime]).
 */
fun <T> Property<T>.intervalLifetimes(value: T, lifetime: Lifetime): Source<Lifetime> = object : Source<Lifetime> {
    override fun forEach(lifetime: Lifetime, sink: (Lifetime) -> Unit) {
        // Values are compared with equals; an interval of any other value gives no lifetime.
        this@intervalLifetimes.view(lifetime) { lt, v -> if (v == value) sink(lt) }
    }
}
