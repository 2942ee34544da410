/*
 * Declares the global right to view meetings for members and apps under the calendars feature; it
 * implies nothing else and is implied by EditMeeting and EditMeetingRsvpStatus.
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
object ViewMeeting : RightImpl(
    RightType.Global,
    UniqueRightCode(
        "Meeting.View"
    ),
    "View meetings",
    group = MeetingsRightGroup,
    contexts = setOf(RightFlags.Member, RightFlags.App),
    feature = OptionalFeature.CALENDARS
), GlobalRight {
    /**
     * Uses the same versioned "2" defaults propagation as the edit rights.
     */
    override val defaultsPropagation = RightPropagation.Versioned("2")
}
