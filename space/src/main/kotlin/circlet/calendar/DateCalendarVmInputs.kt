package circlet.calendar

import runtime.reactive.Property

/**
 * What the user does with a date calendar: turns its pages, picks a page, taps a day.
 */
interface DateCalendarVmInputs<ItemContent : Any> {
    fun showNextPage()

    fun showPreviousPage()

    /**
     * Jumps straight to a page, such as one from pageAfter or pageBefore.
     */
    fun showPage(page: DateCalendarPage<ItemContent>)

    /**
     * The page is passed along because a date outside a page can still appear on it as a disabled
     * cell.
     */
    fun didTapItem(item: DateCalendarItem<ItemContent>, onPage: DateCalendarPage<ItemContent>)
}

/**
 * What a date calendar shows: its style, the current page, the weekdays' labels in order, and the pages beside a
 * page (null past the calendar's dates).
 */
interface DateCalendarVmOutputs<ItemContent : Any> {
    val style: DateCalendarStyle

    val currentPage: Property<DateCalendarPage<ItemContent>>

    val weekdayLabels: Property<List<String>>

    fun pageAfter(page: DateCalendarPage<ItemContent>): DateCalendarPage<ItemContent>?

    fun pageBefore(page: DateCalendarPage<ItemContent>): DateCalendarPage<ItemContent>?
}
