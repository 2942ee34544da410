package circlet.calendar

/**
 * A link of an event's preview; its users read no field of it.
 */
class CalendarEventLink
