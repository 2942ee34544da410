package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KDateTime
import circlet.platform.api.Weekday
import circlet.platform.api.aDate
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class RuleParserTest {
    private val berlin = ATimeZone("Europe/Berlin")

    @Test
    fun `a rule reads back as it was printed, a weekly one without days repeating on the start's day in its zone`() {
        val rule = RecurrenceRule(
            RecurrenceRuleFreq.MonthlyOnFirstWeekday(Weekday.TUESDAY, 1, 2),
            RecurrenceRuleEnds.OnDate(aDate(2024, 3, 5))
        )
        val text = rule.print()
        // Second Tuesday every two months. UNTIL is the last second of the end date in UTC.
        assertEquals("RRULE:FREQ=MONTHLY;BYDAY=2TU;INTERVAL=2;UNTIL=20240305T235959Z", text)
        // The start and zone passed here leave this rule unchanged, since it names its own
        // weekday.
        assertEquals(rule, parseRecurrenceRule(text, KDateTime("2024-01-09T09:00:00Z"), berlin))

        // 23:30 UTC on a Sunday is already Monday in Berlin
        val weekly = parseRecurrenceRule("RRULE:FREQ=WEEKLY;COUNT=3", KDateTime("2024-03-03T23:30:00Z"), berlin)
        assertEquals(RecurrenceRule(RecurrenceRuleFreq.Weekly(listOf(Weekday.MONDAY), 1), RecurrenceRuleEnds.TotalCount(3)), weekly)

        // HOURLY is not read as a frequency, and the parser answers null rather than throwing.
        assertNull(parseRecurrenceRule("RRULE:FREQ=HOURLY", KDateTime("2024-03-03T10:00:00Z"), berlin))
    }
}
