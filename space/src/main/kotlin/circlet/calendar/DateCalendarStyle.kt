package circlet.calendar

/**
 * How a date calendar shows its days: a week or a month a page, paged horizontally.
 */
enum class DateCalendarStyle {
    /**
     * One week a page.
     */
    WeekHorizontal,
    /**
     * One month a page, filled out to whole weeks.
     */
    MonthHorizontal
}
