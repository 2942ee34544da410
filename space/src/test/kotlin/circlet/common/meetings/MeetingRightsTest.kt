package circlet.common.meetings

import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightPropagation
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * The meeting rights belong to the calendars feature, for members and applications, and editing grants viewing.
 */
class MeetingRightsTest {
    @Test
    fun `meeting rights take the calendars feature and their contexts as flags`() {
        // assertEquals compares lists, so the order of the granted rights matters as well.
        assertEquals(listOf(ViewMeeting, EditMeetingRsvpStatus), EditMeeting.grantedRights)
        assertEquals(setOf(RightFlags.Member, RightFlags.App), ManageMeetingRooms.flags)
        assertEquals(OptionalFeature.CALENDARS, ManageMeetings.optionalFeature)
        assertNull(ViewMeeting.projectFeature)
        // Only the RSVP status right carries a versioned default propagation. The rooms right has
        // none.
        assertEquals(RightPropagation.Versioned("2"), EditMeetingRsvpStatus.defaultsPropagation)
        assertNull(ManageMeetingRooms.defaultsPropagation)
    }
}
