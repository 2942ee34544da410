package circlet.calendar

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * Adapts an action taking a completion callback into a suspend modification handler; the callback
 * passed is a no-op.
 */
internal class SimpleEventPreviewModelEditEventClosure1x1x1(
    private val action: (() -> Unit) -> Unit
) : suspend (RecurringEventModification) -> Ref<out ARecord>? {

    // Runs the action with an empty callback; the modification itself is not used and no record is returned.
    override suspend fun invoke(modification: RecurringEventModification): Ref<out ARecord>? {
        action {
        }
        // Callers always get null, so no record reference reaches them.
        return null
    }
}
