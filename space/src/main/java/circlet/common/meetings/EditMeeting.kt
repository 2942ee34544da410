/*
 * Declares the global right to update meetings, granted to members and apps under the calendars
 * feature and implying the view and RSVP-editing rights.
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
object EditMeeting : RightImpl(
    RightType.Global,
    UniqueRightCode(
        "Meeting.Edit"
    ),
    "Update meetings",
    group = MeetingsRightGroup,
    contexts = setOf(RightFlags.Member, RightFlags.App),
    implies = listOf(ViewMeeting, EditMeetingRsvpStatus),
    feature = OptionalFeature.CALENDARS
), GlobalRight {
    /**
     * Overrides defaults propagation with a versioned setting labelled "2", the same one
     * ViewMeeting and EditMeetingRsvpStatus use.
     */
    override val defaultsPropagation = RightPropagation.Versioned("2")
}
