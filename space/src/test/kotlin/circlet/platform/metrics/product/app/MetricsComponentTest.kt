package circlet.platform.metrics.product.app

import circlet.client.api.TodoCounterEvents
import circlet.client.api.TodoEventsHelper
import circlet.platform.metrics.product.MetricsEventPayload
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.SystemTimeService
import runtime.TimeService

/**
 * The to-do list's events go through the metrics component: each is recorded with its columns' values and the
 * session's id, kept until a subscriber comes, and no longer handed to a subscriber whose lifetime ended.
 */
class MetricsComponentTest {
    @Test
    fun `the to-do events are recorded with their values and the session, and kept until a subscriber comes`() {
        // The clock is fixed at 1000 so the recorded timestamp can be compared exactly; everything
        // else comes from the system time service.
        val metrics = MetricsComponent(object : TimeService by SystemTimeService {
            override fun now(): Long = 1000L
        })
        // These two events are sent before anyone subscribes, so they reach the subscriber only if
        // the component keeps them.
        TodoEventsHelper.sendEditTextEvent(metrics)
        TodoEventsHelper.sendLinkUnfurlEvent(metrics, "issue", true, 5)

        val received = mutableListOf<MetricsEventPayload>()
        val lifetime = LifetimeSource()
        metrics.subscribe(lifetime) { received += it }
        TodoEventsHelper.sendChangePositionEvent(metrics)

        assertEquals(listOf("edit-text-todo-item", "todo-item-link-unfurled", "change-position-todo-item"), received.map { it.name })
        val unfurl = received[1]
        assertEquals(TodoCounterEvents.LinkUnfurl, unfurl.schema)
        assertEquals(1000L, unfurl.timestamp)
        assertEquals("issue", unfurl.attributes["unfurlType"])
        assertEquals(true, unfurl.attributes["isEnabledForTodo"])
        // The helper was given 5 and the recorded count is 4: the value recorded is one below the
        // number passed.
        assertEquals(4, unfurl.attributes["numberOfUnfurlsInTodoItem"])
        assertEquals(metrics.session.currentSessionId(), unfurl.attributes["sessionId"])

        // After the lifetime ends, the subscriber is no longer handed events, so the count stays
        // at 3.
        lifetime.terminate()
        TodoEventsHelper.sendManualSortingEvent(metrics)
        assertEquals(3, received.size)
    }
}
