/*
 * Declares the global right to manage conference rooms for members and apps under the calendars
 * feature. It implies no other right and keeps RightImpl's defaults propagation, unlike the
 * versioned meeting rights.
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
object ManageMeetingRooms : RightImpl(
    RightType.Global,
    UniqueRightCode(
        "Meetings.ManageRooms"
    ),
    "Manage meeting conference rooms",
    group = MeetingsRightGroup,
    contexts = setOf(RightFlags.Member, RightFlags.App),
    feature = OptionalFeature.CALENDARS
), GlobalRight
