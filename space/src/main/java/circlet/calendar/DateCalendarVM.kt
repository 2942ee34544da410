/*
 * A paged calendar view model that turns a date window into a page of day items and publishes the
 * current page through a reactive property. The window is a week or a month, depending on style.
 * Pages are built by makePageForRange and cached by their start date. Any change to selection,
 * display range or content clears the cache, so rebuilt pages pick up the new state. Neighbouring
 * ranges are computed from the current page's start, and pageAfter and pageBefore return null once
 * a range falls wholly outside datesDisplayRange.
 */
package circlet.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Weekday
import circlet.platform.api.dayOfMonth
import circlet.platform.api.endOfMonth
import circlet.platform.api.endOfWeek
import circlet.platform.api.minusDays
import circlet.platform.api.minusMonths
import circlet.platform.api.numberOfDaysInMonth
import circlet.platform.api.plusDays
import circlet.platform.api.plusMonths
import circlet.platform.api.startOfMonth
import circlet.platform.api.startOfWeek
import circlet.platform.api.today
import circlet.platform.api.weekday
import circlet.platform.api.weekdayToICal
import runtime.reactive.MutableProperty
import runtime.reactive.forceNotify
import runtime.reactive.mutableProperty
import runtime.utils.InfiniteRange

internal open class DateCalendarVM<ItemContent : Any> constructor(
    private var delegate: Delegate?,
    private var selectedDate: KotlinXDate? = null,
    private var datesDisplayRange: InfiniteRange<KotlinXDate> = InfiniteRange(),
    private val firstDayOfWeek: () -> Weekday,
    override val style: DateCalendarStyle
) : DateCalendarVmInputs<ItemContent>, DateCalendarVmOutputs<ItemContent> {

    /**
     * Keyed by page range start. It is declared before currentPage because the currentPage
     * initializer already reads and writes it.
     */
    private val pagesCache: MutableMap<KotlinXDate, DateCalendarPage<ItemContent>> = mutableMapOf()
    /**
     * The initial emptyMap is assigned without running the setter. Later assignments rebuild the
     * current page with the new content.
     */
    var contentItems: Map<KotlinXDate, ItemContent> = emptyMap()
        set(value) {
            field = value
            reloadData()
        }
    /**
     * The initial date is selectedDate if set, otherwise today if the display range contains it,
     * otherwise the range start, and finally today.
     */
    val initialRange = pageRangeWithBaseDate(getInitialDate())
    override val currentPage = mutableProperty(pageForRange(initialRange, useCache = true))
    val fullRange: InfiniteRange<KotlinXDate>
        get() = datesDisplayRange

    override val weekdayLabels = mutableProperty<List<String>>(listOf())

    /**
     * This runs after weekdayLabels is initialized, since it writes to that property.
     */
    init {
        updateWeekdaysIfNeeded()
    }

    interface Delegate {
        fun calendarVMDidSelectDate(date: KotlinXDate)
    }

    /**
     * The cache is cleared only on a real selection change, because cached items carry the
     * selected flag. Without focusSelectedRange, the page stays on its current range but is
     * rebuilt.
     */
    fun setSelectedDate(newSelectedDate: KotlinXDate?, focusSelectedRange: Boolean = false) {
        var range = currentPage.value.range
        if (this.selectedDate != newSelectedDate) {
            pagesCache.clear()
            this.selectedDate = newSelectedDate
        }
        if (focusSelectedRange && newSelectedDate != null) {
            range = pageRangeWithBaseDate(newSelectedDate)
        }
        currentPage.value = pageForRange(range, useCache = true)
    }

    fun scrollToDate(date: KotlinXDate) {
        // Dates outside the display range are ignored. Assignment happens only when the range
        // changes, so observers are not notified for scrolling within the same page.
        if (datesDisplayRange.contains(date).not()) return
        val range = pageRangeWithBaseDate(date)
        if (range != currentPage.value.range) {
            currentPage.value = pageForRange(range, useCache = true)
        }
    }

    fun reloadData(
        newDisplayRange: InfiniteRange<KotlinXDate> = datesDisplayRange,
        newSelectedDate: KotlinXDate? = selectedDate
    ) {
        pagesCache.clear()
        val range: ClosedRange<KotlinXDate> =
            if (newSelectedDate != selectedDate) {
                pageRangeWithBaseDate(newSelectedDate ?: today)
            } else {
                // With the selection unchanged, the current range is kept while it still overlaps
                // the new display range.
                if (newDisplayRange.intersects(currentPage.value.range))
                    currentPage.value.range else pageRangeWithBaseDate(newSelectedDate
                        ?: today)
            }
        this.selectedDate = newSelectedDate
        this.datesDisplayRange = newDisplayRange
        val page = pageForRange(range, useCache = true)
        if (currentPage.value != page) {
            currentPage.value = page
        } else {
            // When the rebuilt page compares equal to the current one, observers are still
            // notified so they redraw.
            currentPage.forceNotify()
        }
    }

    override fun showNextPage() {
        pageAfter(currentPage.value)?.let { currentPage.value = it }
    }

    override fun showPreviousPage() {
        pageBefore(currentPage.value)?.let { currentPage.value = it }
    }

    override fun didTapItem(item: DateCalendarItem<ItemContent>, onPage: DateCalendarPage<ItemContent>) {
        // Selection is not changed here. Callers must feed the date back through setSelectedDate
        // or reloadData.
        delegate?.calendarVMDidSelectDate(item.date)
    }

    override fun showPage(page: DateCalendarPage<ItemContent>) {
        currentPage.value = page
    }

    override fun pageAfter(page: DateCalendarPage<ItemContent>): DateCalendarPage<ItemContent>? {
        val nextPage = nextPageRange(page)
        // A partial overlap still yields a page, and its days outside the display range are marked
        // disabled.
        return if (datesDisplayRange.intersects(nextPage)) pageForRange(nextPage, useCache = true) else null
    }

    override fun pageBefore(page: DateCalendarPage<ItemContent>): DateCalendarPage<ItemContent>? {
        val previousPage = previousPageRange(page)
        return if (datesDisplayRange.intersects(previousPage)) pageForRange(previousPage, useCache = true) else null
    }

    private fun getInitialDate(): KotlinXDate = selectedDate ?: (if (datesDisplayRange.contains(today)) today else (datesDisplayRange.start ?: today))

    private fun reloadData() {
        pagesCache.clear()
        // The rebuilt page overwrites the cache entry for its start date.
        currentPage.value = pageForRange(currentPage.value.range, useCache = false)
    }

    private fun pageRangeWithBaseDate(date: KotlinXDate): ClosedRange<KotlinXDate> = when (style) {
        DateCalendarStyle.WeekHorizontal -> date.startOfWeek(firstDayOfWeek()).rangeTo(date.endOfWeek(firstDayOfWeek()))
        DateCalendarStyle.MonthHorizontal -> date.startOfMonth.rangeTo(date.endOfMonth)
    }

    private fun nextPageRange(page: DateCalendarPage<ItemContent>): ClosedRange<KotlinXDate> = when (style) {
        // Adding one week's worth of days to the start, then realigning, gives the following week.
        DateCalendarStyle.WeekHorizontal -> pageRangeWithBaseDate(page.range.start.plusDays(Weekday.entries.size))
        // A month page starts on the first of the month, so adding one month always lands on the
        // next month's first day.
        DateCalendarStyle.MonthHorizontal -> pageRangeWithBaseDate(page.range.start.plusMonths(1))
    }

    private fun previousPageRange(page: DateCalendarPage<ItemContent>): ClosedRange<KotlinXDate> = when (style) {
        DateCalendarStyle.WeekHorizontal -> pageRangeWithBaseDate(page.range.start.minusDays(Weekday.entries.size))
        DateCalendarStyle.MonthHorizontal -> pageRangeWithBaseDate(page.range.start.minusMonths(1))
    }

    private fun updateWeekdaysIfNeeded() {
        // The labels are rotated so that the first one is firstDayOfWeek. For ordinal 1, index 0
        // maps to weekday(1) and the last index wraps around to weekday(0).
        weekdayLabels.value = Weekday.entries.indices.map { index ->
            val weekdayIndex = (index + this.firstDayOfWeek().ordinal) % Weekday.entries.size
            weekday(weekdayIndex).weekdayToICal()
        }
    }

    private fun pageForRange(range: ClosedRange<KotlinXDate>, useCache: Boolean): DateCalendarPage<ItemContent> {
        // A cache hit returns the stored page even if the range's end differs.
        if (useCache) pagesCache[range.start]?.let { return it }

        val size = when (style) {
            DateCalendarStyle.WeekHorizontal -> Weekday.entries.size
            // Month pages always get numberOfLinesForMonth full rows, so every month has the same
            // grid height.
            DateCalendarStyle.MonthHorizontal -> Weekday.entries.size * numberOfLinesForMonth
        }

        val page = makePageForRange(range, contentItems, today, size, datesDisplayRange)
        pagesCache[range.start] = page
        return page
    }

    private fun makePageForRange(
        pageRange: ClosedRange<KotlinXDate>,
        contentItems: Map<KotlinXDate, ItemContent>,
        today: KotlinXDate,
        itemsCount: Int,
        calendarRange: InfiniteRange<KotlinXDate>
    ): DateCalendarPage<ItemContent> {
        // The grid starts at the beginning of the week containing the range start. A month page
        // can therefore begin with days of the previous month.
        var currentDate = pageRange.start.startOfWeek(this.firstDayOfWeek())
        val items: MutableList<DateCalendarItem<ItemContent>> = ArrayList(Weekday.entries.size)

        // The label is tracked instead of recomputed: it wraps to 1 after reaching the month's
        // length, then reads the new month's length. For example, starting on Jan 29, the labels
        // run 29, 30, 31, 1.
        var dayNumber = currentDate.dayOfMonth
        var totalDaysCount: Int = currentDate.numberOfDaysInMonth
        for (i in 0 until itemsCount) {
            // Days are disabled when they are outside the display range or outside this page's own
            // range, which covers the leading and trailing days on month pages.
            items.add(
                DateCalendarItem(
                    date = currentDate,
                    label = dayNumber.toString(),
                    today = currentDate == today,
                    selected = currentDate == selectedDate,
                    disabled = !calendarRange.contains(currentDate) || !pageRange.contains(currentDate),
                    content = contentItems[currentDate]
                )
            )
            currentDate = currentDate.plusDays(1)
            if (dayNumber < totalDaysCount) {
                dayNumber += 1
            } else {
                dayNumber = 1
                totalDaysCount = currentDate.numberOfDaysInMonth
            }
        }

        return DateCalendarPage(pageRange, items)
    }

    companion object {
        /**
         * Six rows fit any month: 31 days plus at most six leading days from the previous week is
         * 37, which is no more than 42.
         */
        const val numberOfLinesForMonth = 6
    }
}
