package circlet.platform.metrics.product

import circlet.client.api.td.TeamsEvents
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * The metrics events declare their columns: the common ones, their group's, and their own, each recorded as its
 * conversion gives it; a column name is checked when it is registered.
 */
class MetricsEventTest {
    @Test
    fun `an event of the teams' group records its team and its origin by value`() {
        val create = TeamsEvents.CreateTeam
        assertEquals(MetricsEventCategory.USER, create.category)
        assertTrue(create.hasColumn(create.teamId))
        assertTrue(create.teamId.identity)
        // "orgId" comes among the common columns.
        assertTrue(create.columns.any { it.name == "orgId" })

        val origin = TeamsEvents.DialogCreateTeam.eventOrigin
        // The enum value is recorded as its text.
        assertEquals("teams-header", origin.conversion(TeamsEvents.CreateTeamOrigin.TEAMS_HEADER))
        assertTrue(origin.pattern is KotlinEnumerationValuePattern<*>)
    }

    private object TestEvents : MetricsEventGroup("test", "Test events", Type.COUNTER, 0)

    @Test
    fun `a counter is recorded in powers of two and a column name taken twice or with other characters is refused`() {
        val event = object : MetricsEvent(TestEvents, "test-event", "Test event") {}
        event.string("origin", "Origin")
        /**
         * 5 is recorded as 4, the power of two at or below it.
         */
        assertEquals(4, event.intCounter("shown", "Times shown").conversion(5))
        assertThrows<IllegalArgumentException> { event.string("origin", "Origin again") }
        /**
         * A space is not allowed in a column name.
         */
        assertThrows<IllegalArgumentException> { event.int("time spent", "Time spent") }
        /**
         * "orgUniqueDay" is already taken by the common columns.
         */
        assertThrows<IllegalArgumentException> { event.boolean("orgUniqueDay", "Taken by the common columns") }
    }
}
