package circlet.todo

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime

/**
 * Whether a to-do item is overdue, and by what: its due date (passed by a whole day) or its due
 * moment (due date and time).
 */
sealed class TodoItemRecordOverdueInfo {
    object NoOverdue : TodoItemRecordOverdueInfo()

    /**
     * Only the date is known, so the item is overdue once that whole day has passed.
     */
    data class OverdueByDate(val dueDate: KotlinXDate) : TodoItemRecordOverdueInfo()

    /**
     * Carries the full due moment, date and time.
     */
    data class OverdueByTime(val deadline: KotlinXDateTime) : TodoItemRecordOverdueInfo()
}
