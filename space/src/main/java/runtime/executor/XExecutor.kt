/*
 * Counts running operations and derives a loading flag that is true while the count is above zero.
 * Callers add to the count around a single suspend call with execute, or hold it with bindGlobal
 * while a reactive condition is true.
 */
package runtime.executor

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.cell
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

class XExecutor(override val lifetime: Lifetime) : Lifetimed {
    private val executionCount: MutableProperty<Int> = mutableProperty(0)

    fun incrementExecutionCount() {
        executionCount.value++
    }

    fun decrementExecutionCount() {
        executionCount.value--
    }

    private val isLoading: Property<Boolean> = map(executionCount) { it > 0 }
    fun isLoading(): Property<Boolean> = isLoading

    fun bindGlobal(handler: suspend XTrackableLifetimed.() -> Boolean) {
        var wasSet = false

        // wasSet remembers the last applied state, so a repeated equal value never changes the
        // count twice.
        cell(false) { handler() }.forEach(lifetime) { value ->
            if (value != wasSet) {
                if (value) incrementExecutionCount() else decrementExecutionCount()
                wasSet = value
            }
        }
    }

    suspend fun <T> execute(handler: suspend () -> T): T {
        incrementExecutionCount()
        return try {
            handler()
        } finally {
            decrementExecutionCount()
        }
    }
}
