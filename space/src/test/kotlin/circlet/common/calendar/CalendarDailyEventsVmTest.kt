/*
 * Checks that refreshing an arena's events reads the participation statuses again. The view model
 * is set to 15 December 2026 in UTC. Every query returns one meeting with a fixed one-hour spec on
 * that day, and statuses come from the mutable reply variable. Only the "meetings" arena is marked
 * as taking replies. After the first load shows WAITING_FOR_RESPONSE, the test sets reply to
 * GOING, refreshes that arena, and polls until the day's single event shows the new status.
 */
package circlet.common.calendar

import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.ARecord
import circlet.platform.api.ATimeZone
import circlet.platform.api.KDateTime
import circlet.platform.api.aDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * The calendar's days around today: a refresh of the events of an arena that takes replies reloads the member's
 * replies to them.
 */
class CalendarDailyEventsVmTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    private class Meeting(override val id: String) : ARecord {
        override val arenaId: String get() = "meetings"
        override val archived: Boolean get() = false
        override val temporaryId: String? get() = null
    }

    /**
     * 10:00 to 11:00 UTC on 15 December 2026, so the meeting falls on the day given as today.
     */
    private val spec = CalendarEventSpec(
        start = KDateTime("2026-12-15T10:00:00Z"),
        end = KDateTime("2026-12-15T11:00:00Z"),
        timezone = ATimeZone("UTC"),
        allDay = false,
        recurrenceRule = null
    )

    @Test
    fun `a refresh of the meetings reloads the replies to them`() = runBlocking(ui) {
        // getParticipationStatuses reads this variable on every call, so changing it shows whether
        // statuses were fetched again.
        var reply = EventParticipationStatus.WAITING_FOR_RESPONSE
        val vm = CalendarDailyEventsVm(
            lifetime,
            object : FeatureFlagsProvider {},
            todayDate = mutableProperty(aDate(2026, 12, 15)),
            timezone = mutableProperty(ATimeZone("UTC")),
            getEventSpec = { spec },
            getParticipationStatuses = { events -> events.map { reply } },
            canHaveRsvp = { it == "meetings" },
            events = { _, _, _ -> listOf(Meeting("standup")) }
        )
        // Before anything has loaded, the zero-day list is empty.
        assertEquals(emptyList<CalendarEventInstance>(), vm.zeroDayEvents.value)

        withTimeout(10_000) { vm.ready.awaitTrue(lifetime) }
        // The test does not take ready to mean the events are present, so it polls the list as
        // well.
        withTimeout(10_000) { while (vm.zeroDayEvents.value.isEmpty()) delay(10) }
        assertEquals(EventParticipationStatus.WAITING_FOR_RESPONSE, vm.zeroDayEvents.value.single().status)

        reply = EventParticipationStatus.GOING
        vm.refreshEventList("meetings", immediately = true)

        withTimeout(10_000) { while (vm.zeroDayEvents.value.single().status != EventParticipationStatus.GOING) delay(10) }
        // After the refresh the instance is still the standup meeting; only its status changed.
        assertEquals("standup", vm.zeroDayEvents.value.single().event.id)
    }
}
