package circlet.client.api.impl

import circlet.client.api.M2
import circlet.platform.api.KDateTime
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.batch.BatchInfo
import runtime.x.ColumnSortOrder
import stubs.space.SpaceServiceStandIn

/**
 * The chats' service through its proxy: the list of all channels is asked for by query and page,
 * and comes back as a page of channel entries.
 */
class M2ProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `the list of all channels comes back as a page of channel entries`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The handler records the payload and answers with a one-entry page.
        service.services["M2/allChannels"] = { call ->
            sent += call.payload
            buildJsonObject {
                put("next", "1")
                put("totalCount", 1)
                putJsonArray("data") {
                    addJsonObject {
                        put("channelId", "ch-1"); put("name", "general"); put("description", "All hands")
                        put("access", "Public"); putJsonObject("created") { put("value", "2024-05-01T10:00:00Z") }
                        put("subscribers", 12); put("subscribed", true); put("archived", false)
                    }
                }
            }
        }
        // The chats' service comes from the client's m2(), not from a proxy built here.
        val api = signedInClient(service, lifetime).api.m2()

        // The answer is nullable, so !! makes the test fail at once if no page comes back.
        val page = api.allChannels("gen", BatchInfo(null, 10), null, null, ColumnSortOrder.ASC, false, true, null)!!

        val request = sent.single()
        // The null arguments are left out. Both booleans are sent, the false one included.
        assertEquals(setOf("query", "info", "sortOrder", "publicOnly", "withArchived"), request.keys)
        assertEquals("gen", request["query"]!!.jsonPrimitive.content)
        assertEquals("10", request["info"]!!.jsonObject["batchSize"]!!.jsonPrimitive.content)
        // The sort order goes by its enum name.
        assertEquals("ASC", request["sortOrder"]!!.jsonPrimitive.content)
        val entry = page.data.single()
        assertEquals(listOf("ch-1", "general", "All hands"), listOf(entry.channelId, entry.name, entry.description))
        // The access string "Public" maps onto the enum constant.
        assertEquals(M2.Access.Public, entry.access)
        // created is read from the "value" field of its object.
        assertEquals(KDateTime("2024-05-01T10:00:00Z"), entry.created)
        assertEquals(12, entry.subscribers)
        // totalMessages is absent from the answer, so it reads as null.
        assertEquals(null, entry.totalMessages)
    }
}
