package circlet.calendar

import platform.common.themes.BadgeColor

/**
 * A badge of an event's preview: its [text] (e.g. "archived", "ended") in its [color].
 */
data class CalendarEventBadge(val text: String, val color: BadgeColor)
