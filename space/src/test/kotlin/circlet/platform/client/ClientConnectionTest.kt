package circlet.platform.client

import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.impl.refService
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import example.signedInClient
import runtime.RpcException
import stubs.space.SpaceServiceStandIn
import org.junit.jupiter.api.assertThrows

/**
 * The client connection to the service: calls through the API proxies over the websocket.
 */
class ClientConnectionTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `connects and calls the service`() = runBlocking {
        // One record in "test-arena", for the call below to load.
        service.arenas.put(kotlinx.serialization.json.buildJsonObject {
            put("id", kotlinx.serialization.json.JsonPrimitive("1"))
            put("arenaId", kotlinx.serialization.json.JsonPrimitive("test-arena"))
        })
        val client = signedInClient(service, lifetime)

        val responses = refService(client.api).connectArenas(listOf(LoadArenaRequest("test-arena", "", true)))

        // The single answer is a full update holding the one record.
        val update = responses.single() as ArenaResponse.Update
        assertEquals("test-arena", update.arenaId)
        assertEquals(1, update.records.size)
        assertTrue(update.full)
    }

    @Test
    fun `a call the service refuses fails with its reason`() = runBlocking {
        val client = signedInClient(service, lifetime)

        val error = assertThrows<RpcException> { runBlocking { client.api.makeCall("NoSuchService", "call", runtime.json.jsonObjectNode { }) } }
        assertTrue(error.message.contains("No such service"), error.message)
    }
}
