package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * Like [SequentialLifetimes], but each [next] gives a [Lifetimed] whose lifetime is only made when read.
 */
class LazySequentialLifetimed(lifetime: Lifetime) {
    private val lifetimes = SequentialLifetimes(lifetime)

    fun next(): Lifetimed {
        // The previous lifetime ends now, even when the new one is never read.
        lifetimes.terminateCurrent()
        return object : Lifetimed {
            override val lifetime: Lifetime by lazy { lifetimes.next() }
        }
    }
}
