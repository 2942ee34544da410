/*
 * Checks filterRelevant for a member who has left: of two memberships, only the one whose
 * activeTill falls on the leave day is kept.
 */
package circlet.teams

import circlet.client.api.TD_Membership
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * The memberships shown for a member who has left: those that ended on the day the member left.
 */
class TeamsExTest {
    private fun membership(id: String, team: String, activeTill: String) = TD_Membership(
        id, Ref("member-1", "profiles"), Ref(team, "teams"), Ref("role-1", "roles"),
        false, null, null, null, null, false, false, false, null, null, null, "memberships",
        activeTill = KDateTime(activeTill)
    )

    @Test
    fun `a member who left keeps the memberships that ended on the leave day`() {
        val leftWithTheMember = membership("m1", "backend", "2024-03-05T12:00:00Z")
        val endedLater = membership("m2", "frontend", "2024-06-01T12:00:00Z")

        // The member left at 13:00 on 5 March. m1 ended at 12:00 that day and m2 on 1 June, so
        // only m1 remains.
        val relevant = listOf(leftWithTheMember, endedLater).filterRelevant(true, KDateTime("2024-03-05T13:00:00Z"))

        assertEquals(listOf("m1"), relevant.map { it.id })
    }
}
