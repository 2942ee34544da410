package circlet.client.api.impl

import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import runtime.batch.BatchInfo
import stubs.space.SpaceServiceStandIn

/**
 * The profiles service through its proxy: a query of a team's profiles sends the members' relation
 * by name and leaves out the filters it is not given; its answer is read as a batch.
 */
class ProfilesProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `a query of a team's profiles sends the filters it is given and reads the batch`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The handler records the payload and answers with an empty batch whose next is "10".
        service.services["Profiles/profiles"] = { call ->
            sent += call.payload
            buildJsonObject { put("next", "10"); put("totalCount", 0); putJsonArray("data") { } }
        }
        val api = ProfilesProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // Only the batch and teamId are given; every other filter is left to the call.
        val batch = api.profiles(BatchInfo("0", 10), teamId = "team-1")

        val query = sent.single()
        // orgRelation is not passed here, yet it is sent, as the name MEMBER.
        assertEquals("MEMBER", query["orgRelation"]!!.jsonPrimitive.content)
        assertEquals("team-1", query["teamId"]!!.jsonPrimitive.content)
        // The filters that were not given are absent from the payload.
        assertFalse(query.containsKey("locationId") || query.containsKey("order") || query.containsKey("profiles"))
        // next is read as the string the answer gave.
        assertEquals("10", batch.next)
        // An empty data array reads as an empty list.
        assertTrue(batch.data.isEmpty())
    }
}
