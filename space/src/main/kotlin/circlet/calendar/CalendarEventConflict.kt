package circlet.calendar

/**
 * Another event at the same time, which an event's preview lists; its users read no field of it.
 */
class CalendarEventConflict
