package circlet.common.calendar

/**
 * How a calendar event repeats: how often ([freq]) and until when ([ends]); printed and read in the iCalendar
 * RRULE form by `print` and `parseRecurrenceRule`.
 */
data class RecurrenceRule(
    val freq: RecurrenceRuleFreq,
    val ends: RecurrenceRuleEnds
)
