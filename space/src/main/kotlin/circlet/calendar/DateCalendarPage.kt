package circlet.calendar

import circlet.platform.api.KotlinXDate

/**
 * A page of a date calendar: the dates of its [range] and the cells it shows, whole weeks around them.
 */
data class DateCalendarPage<ItemContent : Any>(
    val range: ClosedRange<KotlinXDate>,
    val items: List<DateCalendarItem<ItemContent>>
)

/**
 * A cell of a date calendar's page: its [date], the [label] shown, whether it is today, selected or disabled (outside
 * the page or the calendar's dates), and the [content] given for the date.
 */
data class DateCalendarItem<ItemContent : Any>(
    val date: KotlinXDate,
    val label: String,
    val today: Boolean,
    val selected: Boolean,
    val disabled: Boolean,
    val content: ItemContent?
)
