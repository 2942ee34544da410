package circlet.exceptionsHandler

import circlet.platform.client.KCircletClient
import example.signedInClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import libraries.coroutines.extra.LifetimeSource
import libraries.priratia.PriraTiaLevels
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.property
import stubs.space.SpaceServiceStandIn

/**
 * Logged errors of the client reach the service's exception report; ignored messages do not.
 */
class ClientExceptionCollectorTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `a logged error is reported to the service and an ignored message is not`() = runBlocking {
        val reported = mutableListOf<JsonObject>()
        // Reports come from the service's handler while the test polls, so both sides lock the
        // list.
        service.services["ClientExceptionMonitoring/report"] = { call ->
            synchronized(reported) { call.payload["exceptions"]!!.jsonArray.forEach { reported += it.jsonObject } }
            buildJsonObject { }
        }
        val client: KCircletClient = signedInClient(service, lifetime)
        val collector = ClientExceptionCollector(
            lifetime, { null }, property(client), property(true), property(true), property("1.0"),
            property(null), property("/p/abc"), { it.stackTraceToString() }
        )

        // A warning with this message is ignored. If it reached the report, single() below would
        // fail.
        collector.consumeLog(PriraTiaLevels.WARN, "ResizeObserver loop limit exceeded", "ui", null)
        // The reported message comes from the exception, not from the log text "failed".
        collector.consumeLog(PriraTiaLevels.ERROR, "failed", "projects", IllegalStateException("no project"))

        // Reports are sent asynchronously. The list is polled every 50 ms for up to 20 seconds.
        withTimeout(20_000) { while (synchronized(reported) { reported.isEmpty() }) delay(50) }
        val exception = synchronized(reported) { reported.single() }
        assertEquals("ERROR", exception["severity"]!!.jsonPrimitive.content)
        assertEquals("no project", exception["message"]!!.jsonPrimitive.content)
        assertEquals("projects", exception["logger"]!!.jsonPrimitive.content)
        // The location is the one the collector was given.
        assertEquals("/p/abc", exception["location"]!!.jsonPrimitive.content)
    }
}
