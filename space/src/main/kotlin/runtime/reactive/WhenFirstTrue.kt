package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested

/**
 * Runs [action] once, the first time the property is true within [lifetime] (at once when it is true now).
 */
fun Property<Boolean>.whenFirstTrue(lifetime: Lifetime, action: () -> Unit) {
    val lt = lifetime.nested()
    var done = false
    forEach(lt) {
        if (it && !done) {
            done = true
            // Unsubscribes before action runs, so a change that action makes cannot call it again.
            lt.terminate()
            action()
        }
    }
}
