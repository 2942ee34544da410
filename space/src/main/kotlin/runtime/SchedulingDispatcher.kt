package runtime

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A context element that schedules plain actions, e.g. to group reactive updates into frames.
 */
abstract class SchedulingDispatcher : AbstractCoroutineContextElement(Key) {
    /**
     * The companion Key lets code read it as context[SchedulingDispatcher].
     */
    companion object Key : CoroutineContext.Key<SchedulingDispatcher>

    abstract fun dispatch(action: () -> Unit)
}
