package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Runs [action] each time the property becomes true, with a lifetime that ends when it becomes false again (or
 * [lifetime] ends).
 */
fun Property<Boolean>.whenTrue(lifetime: Lifetime, action: (Lifetime) -> Unit) {
    val lifetimes = SequentialLifetimes(lifetime)
    var wasTrue = false
    forEach(lifetime) { isTrue ->
        if (isTrue && !wasTrue) action(lifetimes.next()) else if (!isTrue) lifetimes.terminateCurrent()
        wasTrue = isTrue
    }
}
