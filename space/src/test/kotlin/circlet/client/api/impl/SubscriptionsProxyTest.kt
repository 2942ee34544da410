package circlet.client.api.impl

import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * The subscriptions service through its proxy: an update of a channel subscription sends the
 * fields it is given and leaves out the ones left unchanged.
 */
class SubscriptionsProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        // The client is bound to this lifetime, so ending it first stops the client before the
        // service closes.
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `an update of a channel subscription sends only the fields it changes`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The reply carries the fields of a whole subscription so that the call's result can be
        // read; its content is never checked.
        service.services["Subscriptions/updateChannelSubscription"] = { call ->
            sent += call.payload
            buildJsonObject {
                put("id", "s-1")
                put("name", "Builds")
                put("enabled", false)
                putJsonObject("subscription") {
                    put("subjectCode", "Chat")
                    putJsonArray("filters") { }
                    putJsonArray("eventTypeCodes") { }
                }
            }
        }
        val api = SubscriptionsProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // Only enabled is given. The name and the subscription itself are left unchanged.
        api.updateChannelSubscription("s-1", enabled = false)

        val update = sent.single()
        // The id names the subscription and is always sent. A "name" or "subscription" key here
        // would mean unchanged fields were sent.
        assertEquals(setOf("id", "enabled"), update.keys)
        assertEquals("false", update["enabled"]!!.jsonPrimitive.content)
    }
}
