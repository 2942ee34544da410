package circlet.calendar

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * An action of an event's preview (edit, delete, join, ...): its [title], the name of its [icon], and the [handler]
 * that carries it out for the occurrences the user chose, giving the record it changed, if any.
 */
class CalendarEventDialogAction(
    val title: String,
    val icon: String? = null,
    val handler: suspend (RecurringEventModification) -> Ref<out ARecord>?
)
