package circlet.calendar

import circlet.platform.api.Weekday
import circlet.platform.api.aDate
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import runtime.utils.InfiniteRange

/**
 * A month page of the date calendar holds six whole weeks from the week of the month's first day; the days outside
 * the month or the calendar's dates are disabled, and paging stops past them.
 */
class DateCalendarVMTest {
    @Test
    fun `a month page starts on the first day of its week and pages stop at the calendar's end`() {
        val vm = DateCalendarVM<String>(
            delegate = null,
            selectedDate = aDate(2026, 12, 13),
            datesDisplayRange = InfiniteRange(end = aDate(2026, 12, 31)),
            firstDayOfWeek = { Weekday.MONDAY },
            style = DateCalendarStyle.MonthHorizontal
        )
        // Content is shown on the day it is keyed by.
        vm.contentItems = mapOf(aDate(2026, 12, 24) to "party")
        val page = vm.currentPage.value

        assertEquals(aDate(2026, 12, 1)..aDate(2026, 12, 31), page.range)
        // Six whole weeks: 6 × 7 = 42 days.
        assertEquals(42, page.items.size)
        // The page starts on the Monday of the week holding the month's first day. Here that
        // Monday belongs to the previous month.
        assertEquals(aDate(2026, 11, 30), page.items.first().date)
        assertEquals("30", page.items[0].label)
        // Days outside the month are disabled.
        assertTrue(page.items[0].disabled)
        assertEquals("1", page.items[1].label)
        assertTrue(page.items.single { it.selected }.date == aDate(2026, 12, 13))
        assertEquals("party", page.items.single { it.content != null }.content)
        assertEquals(listOf("MO", "TU", "WE", "TH", "FR", "SA", "SU"), vm.weekdayLabels.value)
        // The calendar's range ends with this month, so there is no page after it.
        assertNull(vm.pageAfter(page))
        assertEquals(aDate(2026, 11, 1)..aDate(2026, 11, 30), vm.pageBefore(page)?.range)
    }
}
