/*
 * Describes a calendar event type by its name and its person, team and location applicability. It
 * covers both the enum kinds and extra named types that have no enum entry. Shared instances live
 * in the companion and are exposed through getters. byName maps a name string back to a type,
 * checking the extra names first and falling back to the enum.
 */
package circlet.client.api

data class CalendarEventType(
    val eventKindName: String,
    val forPerson: Boolean = false,
    val forTeam: Boolean = false,
    val forLocation: Boolean = false
) {
    companion object {
        private val Birthday = CalendarEventType(CalendarEventKind.Birthday)
        private val MembershipEvent = CalendarEventType(CalendarEventKind.MembershipEvent)
        private val Meeting = CalendarEventType(CalendarEventKind.Meeting)
        private val PublicHoliday = CalendarEventType(CalendarEventKind.PublicHoliday)
        /**
         * Built from the WorkingDays kind, so its eventKindName is "WorkingDays".
         */
        private val NonWorkingDays = CalendarEventType(CalendarEventKind.WorkingDays)

        private val BlogEvent = CalendarEventType("BlogEvent", forPerson = true)
        private val UnavailablePeriods = CalendarEventType("UnavailablePeriods", forPerson = true)
        /**
         * Its name string is "WorkingHours", the same string byName matches.
         */
        private val NonWorkingHours = CalendarEventType("WorkingHours", forPerson = true)
        private val Issue = CalendarEventType("Issue")
        private val Todo = CalendarEventType("To-Do")
        private val RemoteWorkPeriods = CalendarEventType("RemoteWork", forPerson = true)

        /**
         * Returns the shared instance for extra names and a new data-class-equal instance for enum
         * kind names; any other name, including a different letter case, gives null.
         */
        fun byName(name: String): CalendarEventType? {
            when (name) {
                "BlogEvent" -> return blogEvent
                "RemoteWork" -> return remoteWorkPeriods
                "WorkingHours" -> return nonWorkingHours
                "Issue" -> return issue
                "To-Do" -> return todo
                "UnavailablePeriods" -> return unavailablePeriods
            }

            // valueOf throws on an unknown name, and the catch turns that into null.
            return try {
                CalendarEventType(CalendarEventKind.valueOf(name))
            } catch (t: Throwable) {
                null
            }
        }

        val birthday
            get() = Birthday
        val membershipEvent
            get() = MembershipEvent
        val meeting
            get() = Meeting
        val publicHoliday
            get() = PublicHoliday
        val nonWorkingDays
            get() = NonWorkingDays

        val blogEvent
            get() = BlogEvent
        val unavailablePeriods
            get() = UnavailablePeriods

        val nonWorkingHours: CalendarEventType
            get() = NonWorkingHours
        val issue: CalendarEventType
            get() = Issue
        val todo: CalendarEventType
            get() = Todo

        val remoteWorkPeriods
            get() = RemoteWorkPeriods
    }

    /**
     * Copies the kind's name and flags, so Meeting yields a type that applies to persons, teams
     * and locations.
     */
    constructor(eventKind: CalendarEventKind) : this(eventKind.name, eventKind.forPerson, eventKind.forTeam, eventKind.forLocation)
}
