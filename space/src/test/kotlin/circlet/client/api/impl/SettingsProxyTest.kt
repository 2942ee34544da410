package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * The settings service through its proxy: an update of a member's writing assistance settings
 * sends the profile and the settings it is given, and leaves out the ones left unchanged.
 */
class SettingsProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        // The client is bound to this lifetime, so ending it first stops the client before the
        // service it talks to closes.
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `an update of the writing assistance settings sends only the settings it changes`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // Each update's payload is recorded and answered with an empty object, since the test
        // reads nothing from the reply.
        service.services["Settings/updateGrazieSettings"] = { call -> sent += call.payload; buildJsonObject { } }
        val api = SettingsProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // Only gecVisible is given. Every other setting is left unchanged and must stay out of the
        // payload.
        api.updateGrazieSettings(ProfileIdentifier.Me, gecVisible = false)

        val update = sent.single()
        // Exactly these two keys. A setting left unchanged but sent as null would add a key and
        // fail here.
        assertEquals(setOf("profile", "gecVisible"), update.keys)
        // The profile is written as an object tagged with its class name, "Me" for
        // ProfileIdentifier.Me.
        assertEquals("Me", update["profile"]!!.jsonObject["className"]!!.jsonPrimitive.content)
        assertEquals("false", update["gecVisible"]!!.jsonPrimitive.content)
    }
}
