package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.intersectedOrTerminated

/**
 * For each interval in which the property holds [value], a lifetime that lasts as long as that
 * interval (and no longer than [lifetime]).
 */
fun <T> Property<T>.intervalLifetimes(value: T, lifetime: Lifetime): Source<Lifetime> = object : Source<Lifetime> {
    private val bound = lifetime

    override fun forEach(lifetime: Lifetime, sink: (Lifetime) -> Unit) {
        this@intervalLifetimes.view(lifetime.intersectedOrTerminated(bound)) { lt, v -> if (v == value) sink(lt) }
    }
}
