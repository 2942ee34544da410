package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * Runs the effect now and again whenever a property it read changes, until the lifetime ends.
 */
fun Lifetimed.effect(effectFunction: XTrackableLifetimed.(XTrackableLifetimed) -> Unit) {
    // An ended lifetime gets no run at all, not even the first one.
    if (lifetime.isTerminated) return
    // The tracker is handed to the effect both as its receiver and as its argument.
    computed { effectFunction(this) }
}

/**
 * Runs the effect now and again whenever a property it read changes, until the lifetime ends;
 * [name] tells it apart.
 */
fun Lifetimed.effect(name: String?, effectFunction: XTrackableLifetimed.() -> Unit) {
    effect { effectFunction() }
}

/**
 * Runs the effect now and again whenever a property it read changes, until [lifetime] ends.
 */
fun effect(lifetime: Lifetime, effectFunction: XTrackableLifetimed.() -> Unit) {
    lifetime.effect(null, effectFunction)
}
