/*
 * Declares the global right to manage meetings for members and apps. It implies EditMeeting, which
 * itself implies ViewMeeting and EditMeetingRsvpStatus, and it does not override defaults
 * propagation.
 */
package circlet.common.meetings

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.features.Calendar
import circlet.platform.api.permissions.UniqueRightCode

@Calendar
object ManageMeetings : RightImpl(
    RightType.Global,
    UniqueRightCode(
        "Meetings.Manage"
    ),
    "Manage meetings",
    group = MeetingsRightGroup,
    contexts = setOf(RightFlags.Member, RightFlags.App),
    implies = listOf(EditMeeting),
    feature = OptionalFeature.CALENDARS
), GlobalRight
