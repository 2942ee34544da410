package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.KOption
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * The applications' service through its proxy: an update of an application sends the options it
 * is given (plain ones as values, the others as option objects), leaves out the plain ones it is
 * not given, and comes back as the application's ref.
 */
class ApplicationsProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `an update of an application sends the options it is given and answers the application's ref`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The handler records every payload it gets and answers with a full application record,
        // whose id is what the ref is checked against.
        service.services["Applications/updateApp"] = { call ->
            sent += call.payload
            buildJsonObject { put("id", "app-1"); put("name", "Bot"); put("displayName", "Bot"); put("tombstone", false); put("arenaId", "apps") }
        }
        val api = ApplicationsProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // name and codeFlowEnabled are given; clientSecret and description are not.
        val ref = api.updateApp(ApplicationIdentifier.Id("app-1"), name = KOption.value("Bot"), codeFlowEnabled = KOption.value(true))

        // single() fails unless the proxy made exactly one call.
        val update = sent.single()
        assertEquals("app-1", update["application"]!!.jsonObject["id"]!!.jsonPrimitive.content)
        assertEquals("Bot", update["name"]!!.jsonPrimitive.content)
        // clientSecret is a plain option left out, so its key is absent rather than sent as null.
        assertFalse(update.containsKey("clientSecret"))
        // codeFlowEnabled goes as an option object, with its value under "value".
        assertEquals("true", update["codeFlowEnabled"]!!.jsonObject["value"]!!.jsonPrimitive.content)
        // description is not given either, yet it still goes, as an option object with no keys.
        assertEquals(emptySet<String>(), update["description"]!!.jsonObject.keys)
        assertEquals("app-1", ref.id)
    }
}
