/*
 * Holds meeting route segment names and builds the meetings, meeting-management and member
 * calendar locations from them.
 */
package circlet.client.api

import runtime.routing.Location

object MeetingsNavigator {
    const val MEETINGS = "meetings"
    const val CALENDAR = "calendar"
    const val CALENDAR_VIEW_PARAMETER = "view"

    const val SETTINGS = "meetings-settings"

    val meetings by lazy { MeetingNavigationLocation(MEETINGS) }
    val manageMeetings by lazy { ConferenceRoomsLocation("manage/$MEETINGS") }

    /**
     * The calendar path is the member's username route plus the calendar segment, carrying the
     * given parameters, such as a view entry.
     */
    fun calendarLocation(profile: TD_MemberProfile, parameters: Map<String, String>): Location =
        Location(Navigator.m.member(profile.username).append(CALENDAR), parameters)
}
