/*
 * Feeds fixed dates, each with a fixed current time, into formatDateTime through both the Joda
 * DateTime and the kotlinx-datetime overloads, and compares the compact or relative text.
 */
package runtime.date

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import org.joda.time.DateTime
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.stringUtils.Symbols

/**
 * Dates print as the compact and relative texts of the service: a date of an earlier year shows its year, and a
 * week-old date reads as one week ago.
 */
class DatesTest {
    @Test
    fun `a date of an earlier year in the same week number shows its year`() {
        // From 2025-12-16 to 2026-12-15 is 364 days, exactly 52 weeks, so weekday and week match
        // and only the year tells them apart.
        assertEquals("2025", formatDateTime(DateTime(2025, 12, 16, 12, 0), DateTimeMode.COMPACT, DateTime(2026, 12, 15, 12, 0)))
        assertEquals(
            "2025",
            formatDateTime(LocalDateTime(2025, 12, 16, 12, 0), DateTimeMode.COMPACT, LocalDateTime(2026, 12, 15, 12, 0), TimeZone.UTC)
        )
    }

    @Test
    fun `a date several years back shows its year`() {
        assertEquals(
            "2020",
            formatDateTime(LocalDateTime(2020, 3, 10, 12, 0), DateTimeMode.COMPACT, LocalDateTime(2026, 12, 15, 12, 0), TimeZone.UTC)
        )
    }

    @Test
    fun `a late evening seven days back reads one week ago`() {
        // From 23:30 to 00:10 seven dates later, 6 days and 40 minutes have elapsed, yet the
        // expected text counts calendar days; its words are joined by non-breaking spaces.
        assertEquals(
            "1${Symbols.Nbsp}week${Symbols.Nbsp}ago",
            formatDateTime(DateTime(2026, 12, 1, 23, 30), DateTimeMode.RELATIVE, DateTime(2026, 12, 8, 0, 10))
        )
    }
}
