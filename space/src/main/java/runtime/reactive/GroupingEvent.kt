/*
 * Collects listener actions and, after each fire, schedules one run of all of them on the ui
 * dispatcher after delay milliseconds, 3000 by default, with that run tied to the next lifetime
 * from handleLifetimes.
 */
package runtime.reactive

import kotlin.time.Duration.Companion.seconds
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.dispatch
import runtime.ui

// todo should inherit single consumer
class GroupingEvent(
    override val lifetime: Lifetime,
    delay: Int = 3.seconds.inWholeMilliseconds.toInt()
) : Lifetimed {

    private val signal = Signal.create<Unit>()
    private val handleLifetimes = SequentialLifetimes(lifetime)
    private val actions = mutableListOf<() -> Unit>()

    init {
        signal.forEach(lifetime) {
            val lt = handleLifetimes.next()
            ui.dispatch(delay, lt) {
                handle()
            }
        }
    }

    fun addListener(lifetime: Lifetime, action: () -> Unit) {
        actions.add(action)
        // Removal drops only the first matching entry, so an action added twice stays registered
        // once.
        lifetime.add { actions.remove(action) }
    }

    fun fire() {
        signal.fire()
    }

    private fun handle() {
        actions.forEach { it() }
    }
}
