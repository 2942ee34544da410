package circlet.client.api.impl

import circlet.platform.api.KOption
import circlet.platform.api.aDate
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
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
 * The member locations service through its proxy: an update sends each date as an option, a date
 * that is given as its value and one left unchanged as an option without a value.
 */
class MemberLocationsProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `an update sends a given date as the option's value and leaves an unchanged one without a value`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        service.services["MemberLocations/updateMemberLocation"] = { call ->
            sent += call.payload
            buildJsonObject { put("id", "loc-1"); put("since", "2026-03-01"); put("till", JsonNull); put("archived", false) }
        }
        val api = MemberLocationsProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // location is null, since is given as a value, and till is left unchanged with
        // KOption.none.
        api.updateMemberLocation("loc-1", null, KOption.value(aDate(2026, 3, 1)), KOption.none)

        val update = sent.single()
        // The location's id goes under memberLocationId.
        assertEquals("loc-1", update["memberLocationId"]!!.jsonPrimitive.content)
        // The null location is absent from the payload, not sent as null.
        assertFalse(update.containsKey("location"))
        // since goes as an option whose value is the date's ISO text.
        assertEquals("2026-03-01", update["since"]!!.jsonObject["value"]!!.jsonPrimitive.content)
        // An unchanged date goes as an empty object. Unlike the null location, it is present.
        assertEquals(JsonObject(emptyMap()), update["till"])
    }
}
