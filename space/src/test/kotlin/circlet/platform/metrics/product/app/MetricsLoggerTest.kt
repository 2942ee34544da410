package circlet.platform.metrics.product.app

import circlet.client.api.TodoEventsHelper
import circlet.client.api.impl.MetricsServiceProxy
import circlet.client.api.impl.ProductMetricsServiceProxy
import circlet.platform.api.ClientInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.metrics.api.MetricsCollector
import circlet.platform.metrics.api.MetricsRequest
import circlet.platform.metrics.product.MetricsEventPayload
import circlet.platform.metrics.product.api.ProductMetricsCollector
import circlet.platform.metrics.product.api.ProductMetricsInput
import example.signedInClient
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.Property
import stubs.space.SpaceServiceStandIn

/**
 * The metrics logger reports the events of the metrics component a batch at a time once the user consented: the
 * events of a schema to the product metrics collector, the others to the metrics collector, each report reaching the
 * service with its events.
 */
class MetricsLoggerTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `a full batch of events is reported to the collectors`() = runBlocking {
        val product = CompletableDeferred<JsonObject>()
        val other = CompletableDeferred<JsonObject>()
        // Each handler completes its deferred with the first payload it receives; a later report
        // to the same call is not seen.
        service.services["ProductMetricsService/report"] = { call -> product.complete(call.payload); null }
        service.services["MetricsService/report"] = { call -> other.complete(call.payload); null }
        val api = signedInClient(service, lifetime).api
        val metrics = MetricsComponent()
        // A batch of 2 fills after two events. The flush interval is long enough that a report
        // within the waits below can only come from a full batch.
        val logger = MetricsLogger(
            lifetime, metrics, ClientInfo(), maxBatchSize = 2, flushBatchInterval = 60_000,
            consentIsGiven = Property.create(true),
            productMetricsCollector = object : ProductMetricsCollector {
                override suspend fun report(input: ProductMetricsInput) = ProductMetricsServiceProxy(api, ApiDecorator.noop()).report(input)
            },
            metricsCollector = object : MetricsCollector {
                override suspend fun report(request: MetricsRequest) = MetricsServiceProxy(api, ApiDecorator.noop()).report(request)
            }
        )

        // Both events have a schema, so together they fill one batch for the product metrics
        // collector.
        TodoEventsHelper.sendEditTextEvent(metrics)
        TodoEventsHelper.sendLinkUnfurlEvent(metrics, "issue", false, 3)
        val reported = withTimeout(10_000) { product.await() }["events"]!!.jsonObject["events"]!!.jsonArray.map { it.jsonObject }
        assertEquals(listOf("edit-text-todo-item", "todo-item-link-unfurled"), reported.map { it["name"]!!.jsonPrimitive.content })
        assertEquals(15, reported[1]["groupId"]!!.jsonPrimitive.int)
        val values = reported[1]["attributes"]!!.jsonArray.associate { it.jsonObject["name"]!!.jsonPrimitive.content to it.jsonObject["value"]!!.jsonPrimitive.content }
        assertEquals("false", values["isEnabledForTodo"])
        // Attribute values are sent as strings, and the count is again one below the number
        // passed: 3 gives "2".
        assertEquals("2", values["numberOfUnfurlsInTodoItem"])

        // Events without a schema go to the metrics collector, and two of them fill a second
        // batch.
        logger.log(MetricsEventPayload(null, "page-opened", mapOf("page" to "home"), 5))
        logger.log(MetricsEventPayload(null, "page-closed", emptyMap(), 6))
        val request = withTimeout(10_000) { other.await() }["request"]!!.jsonObject["events"]!!.jsonArray.map { it.jsonObject }
        assertEquals(2, request.size)
        // The attributes come first, and the event's name follows as a prop keyed "name".
        assertEquals(listOf("page" to "home", "name" to "page-opened"), request[0]["props"]!!.jsonArray.map { it.jsonObject["key"]!!.jsonPrimitive.content to it.jsonObject["value"]!!.jsonPrimitive.content })
    }
}
