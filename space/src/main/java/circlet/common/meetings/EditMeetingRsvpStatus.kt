/*
 * Declares the global right to change RSVP status on meetings for members and apps; holding it
 * implies ViewMeeting, and EditMeeting in turn implies it.
 */
package circlet.common.meetings

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightPropagation
import circlet.common.permissions.RightType
import circlet.features.Calendar
import circlet.platform.api.permissions.UniqueRightCode

@Calendar
object EditMeetingRsvpStatus : RightImpl(
    RightType.Global,
    UniqueRightCode(
        "Meeting.EditRsvp"
    ),
    "Update meeting RSVP status",
    group = MeetingsRightGroup,
    contexts = setOf(RightFlags.Member, RightFlags.App),
    implies = listOf(ViewMeeting),
    feature = OptionalFeature.CALENDARS
), GlobalRight {
    /**
     * Shares the versioned "2" defaults propagation used by the meeting view and edit rights.
     */
    override val defaultsPropagation = RightPropagation.Versioned("2")
}
