package circlet.platform.metrics.product.app

import circlet.client.api.TodoEventsHelper
import circlet.platform.api.ClientInfo
import circlet.platform.metrics.api.MetricsCollector
import circlet.platform.metrics.api.MetricsRequest
import circlet.platform.metrics.product.MetricsEventPayload
import circlet.platform.metrics.product.api.ProductMetricsCollector
import circlet.platform.metrics.product.api.ProductMetricsInput
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.Property

/**
 * The metrics logger reports the events of the metrics component a batch at a time once the user consented: the
 * events of a schema to the product metrics collector, the others to the metrics collector.
 */
class MetricsLoggerTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    @Test
    fun `a full batch of events is reported to the collectors`() = runBlocking {
        val product = CompletableDeferred<ProductMetricsInput>()
        val other = CompletableDeferred<MetricsRequest>()
        val metrics = MetricsComponent()
        val logger = MetricsLogger(
            lifetime, metrics, ClientInfo(), maxBatchSize = 2, flushBatchInterval = 60_000,
            consentIsGiven = Property.create(true),
            productMetricsCollector = object : ProductMetricsCollector {
                override suspend fun report(input: ProductMetricsInput) { product.complete(input) }
            },
            metricsCollector = object : MetricsCollector {
                override suspend fun report(request: MetricsRequest) { other.complete(request) }
            }
        )

        TodoEventsHelper.sendEditTextEvent(metrics)
        TodoEventsHelper.sendLinkUnfurlEvent(metrics, "issue", false, 3)
        val reported = withTimeout(10_000) { product.await() }
        assertEquals(listOf("edit-text-todo-item", "todo-item-link-unfurled"), reported.events.map { it.name })
        assertEquals(15, reported.events[1].groupId)
        val values = reported.events[1].attributes.associate { it.name to it.value }
        assertEquals("false", values["isEnabledForTodo"])
        assertEquals("2", values["numberOfUnfurlsInTodoItem"])

        logger.log(MetricsEventPayload(null, "page-opened", mapOf("page" to "home"), 5))
        logger.log(MetricsEventPayload(null, "page-closed", emptyMap(), 6))
        val request = withTimeout(10_000) { other.await() }
        assertEquals(2, request.events.size)
        assertEquals(listOf("page" to "home", "name" to "page-opened"), request.events[0].props.map { it.key to it.value })
    }
}
