/*
 * Checks recurrence calculations of CalendarEventSpec. It covers lastOccurrenceStart for a series
 * ended by a count or a date, and intersects against time windows. It also covers nextOccurrence
 * when the UTC start falls on another date in the event's zone. The weekly helper builds a
 * 30-minute event at 08:00 UTC, which is 9:00 in Berlin in early March, repeating every week on
 * Monday and Wednesday. Each test supplies how the series ends.
 */
package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KDateTime
import circlet.platform.api.Weekday
import circlet.platform.api.aDate
import java.time.Instant
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * A weekly event on Mondays and Wednesdays, from Monday 4 March 2024 at 9:00 in Berlin, occurs on those days only:
 * its fourth occurrence is on the second Wednesday, and it meets a window on a Wednesday but not one on a Tuesday.
 * A monthly event on the 31st whose series ends in mid-July last occurs on 31 May, June having no 31st.
 * A monthly event on the 1st in UTC that starts on the evening before in New York occurs there on the 31st.
 */
class SpecIntersectsTest {
    private fun weekly(ends: RecurrenceRuleEnds) = CalendarEventSpec(
        start = KDateTime("2024-03-04T08:00:00Z"),
        end = KDateTime("2024-03-04T08:30:00Z"),
        timezone = ATimeZone("Europe/Berlin"),
        allDay = false,
        recurrenceRule = RecurrenceRule(RecurrenceRuleFreq.Weekly(listOf(Weekday.MONDAY, Weekday.WEDNESDAY), 1), ends)
    )

    @Test
    fun `a weekly event occurs on its weekdays`() {
        // Four occurrences fall on Mon 4, Wed 6, Mon 11 and Wed 13 March, so the last starts on 13
        // March at 08:00 UTC.
        val last = lastOccurrenceStart(weekly(RecurrenceRuleEnds.TotalCount(4)))
        assertEquals(Instant.parse("2024-03-13T08:00:00Z"), last?.instant)

        val event = weekly(RecurrenceRuleEnds.Never())
        // Tuesday 5 March, midnight to midnight UTC, holds no occurrence.
        assertFalse(event.intersects(KDateTime("2024-03-05T00:00:00Z"), KDateTime("2024-03-06T00:00:00Z")))
        // The window from 08:15 to 09:00 UTC on Wednesday 6 March overlaps the 08:00 to 08:30
        // occurrence.
        assertTrue(event.intersects(KDateTime("2024-03-06T08:15:00Z"), KDateTime("2024-03-06T09:00:00Z")))
    }

    @Test
    fun `a monthly event on the 31st that ends before the next 31st last occurs two months back`() {
        val event = CalendarEventSpec(
            start = KDateTime("2024-01-31T08:00:00Z"),
            end = KDateTime("2024-01-31T08:30:00Z"),
            timezone = ATimeZone("Europe/Berlin"),
            allDay = false,
            recurrenceRule = RecurrenceRule(RecurrenceRuleFreq.MonthlyOnDate(31, 1), RecurrenceRuleEnds.OnDate(aDate(2024, 7, 15)))
        )
        // Occurrences fall on 31 January, 31 March and 31 May. February, April and June have no
        // 31st, and 31 July is past the 15 July end. Berlin is on summer time in May, so 9:00
        // local is 07:00 UTC, not 08:00.
        assertEquals(Instant.parse("2024-05-31T07:00:00Z"), lastOccurrenceStart(event)?.instant)
    }

    @Test
    fun `a monthly event on the 1st in UTC that starts the evening before in its zone occurs on the 31st there`() {
        val event = CalendarEventSpec(
            start = KDateTime("2024-03-01T02:00:00Z"),
            end = KDateTime("2024-03-01T02:30:00Z"),
            timezone = ATimeZone("America/New_York"),
            allDay = false,
            recurrenceRule = RecurrenceRule(RecurrenceRuleFreq.MonthlyOnDate(1, 1), RecurrenceRuleEnds.Never())
        )
        // The 1st at 02:00 UTC is the evening of the previous day in New York. After 5 March the
        // next start is 1 April 02:00 UTC, which is 31 March locally, and that local date is what
        // is returned.
        assertEquals(aDate(2024, 3, 31), event.nextOccurrence(KDateTime("2024-03-05T00:00:00Z"), true))
    }
}
