package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Runs [action] each time the property becomes false (at once when it is false), with a lifetime that ends when it
 * becomes true again (or [lifetime] ends).
 */
fun Property<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) {
    val lifetimes = SequentialLifetimes(lifetime)
    // Starts false, so an initial false value runs action.
    var wasFalse = false
    forEach(lifetime) { isTrue ->
        if (!isTrue && !wasFalse) action(lifetimes.next()) else if (isTrue) lifetimes.terminateCurrent()
        wasFalse = !isTrue
    }
}
