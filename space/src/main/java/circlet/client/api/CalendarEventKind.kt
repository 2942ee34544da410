/*
 * Lists calendar event kinds, each with a stored order number and flags saying whether it applies
 * to persons, teams or locations.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class CalendarEventKind(override val orderNumber: Int, val forPerson: Boolean = false, val forTeam: Boolean = false, val forLocation: Boolean = false) :
    OrderedEnum {
    Birthday(1, forPerson = true),
    MembershipEvent(2, forPerson = true, forTeam = true),
    Meeting(3, forPerson = true, forTeam = true, forLocation = true),
    PublicHoliday(4, forPerson = true, forTeam = true, forLocation = true),
    WorkingDays(5, forPerson = true)
}
