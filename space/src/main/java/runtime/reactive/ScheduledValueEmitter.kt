/*
 * Takes the pending pair from a shared slot, clearing it, and sinks the value only if its lifetime
 * is still alive.
 */
package runtime.reactive

import kotlin.jvm.internal.Ref
import libraries.coroutines.extra.Lifetime

internal class ScheduledValueEmitter(
    private val scheduled: Ref.ObjectRef<Pair<Lifetime, Any?>?>,
    private val sink: (Any?) -> Unit
) {
    fun emit() {
        val (valueLifetime, value) = scheduled.element ?: return
        scheduled.element = null
        if (!valueLifetime.isTerminated) {
            sink(value)
        }
    }
}
