package circlet.platform.client

import circlet.platform.api.ClientType
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.refreshableToken
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.impl.refService
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import runtime.RpcException
import runtime.net.jdk11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.awaitTrue
import runtime.reactive.map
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

    private fun client(accessToken: String) = KCircletClient(
        lifetime, refreshableToken(TokenInfo(accessToken, null, null, "")) { it }, service.url,
        InMemoryPersistence(), PersistenceConfiguration.nothing, clientType = ClientType.IDE, http = jdk11Http
    )

    private fun signIn(): String {
        val form = mapOf("client_id" to service.clientId, "redirect_uri" to "x", "username" to "alice", "password" to "secret")
        val code = service.oauth.signIn(form).substringAfter("code=").substringBefore('&')
        val (_, json) = service.oauth.token(null, mapOf("grant_type" to "authorization_code", "code" to code, "redirect_uri" to "x",
            "client_id" to service.clientId, "client_secret" to service.clientSecret))
        return json["access_token"].toString().trim('"')
    }

    @Test
    fun `connects and calls the service`() = runBlocking {
        service.arenas.put(kotlinx.serialization.json.buildJsonObject {
            put("id", kotlinx.serialization.json.JsonPrimitive("1"))
            put("arenaId", kotlinx.serialization.json.JsonPrimitive("test-arena"))
        })
        val client = client(signIn())
        withTimeout(10_000) { client.connectionStatus.map { it is ConnectionStatus.Connected }.awaitTrue(lifetime) }

        val responses = refService(client.api).connectArenas(listOf(LoadArenaRequest("test-arena", "", true)))

        val update = responses.single() as ArenaResponse.Update
        assertEquals("test-arena", update.arenaId)
        assertEquals(1, update.records.size)
        assertTrue(update.full)
    }

    @Test
    fun `a call the service refuses fails with its reason`() = runBlocking {
        val client = client(signIn())
        withTimeout(10_000) { client.connectionStatus.map { it is ConnectionStatus.Connected }.awaitTrue(lifetime) }

        val error = assertThrows<RpcException> { runBlocking { client.api.makeCall("NoSuchService", "call", runtime.json.jsonObjectNode { }) } }
        assertTrue(error.message.contains("No such service"), error.message)
    }
}
