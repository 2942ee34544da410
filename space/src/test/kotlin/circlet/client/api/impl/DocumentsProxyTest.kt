package circlet.client.api.impl

import circlet.client.api.DocumentContainerInfoIn
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlinx.serialization.json.putJsonArray
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * The documents' service through its proxy: a document is moved by id with a new title, the folder
 * it leaves out stays out of the request, and the moved document comes back as a ref; an alias that
 * names no document comes back as null.
 */
class DocumentsProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `a moved document comes back as a document ref`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The handler records the payload and answers with a full document record, from which the
        // ref is read.
        service.services["Documents/moveDocument2"] = { call ->
            sent += call.payload
            buildJsonObject { put("id", "doc-1"); put("parent", "root"); put("title", "Notes"); put("body", ""); put("isIndex", false); put("external", false); put("inheritPermissions", true); putJsonObject("created") { put("value", "2026-01-01T00:00:00Z") }; putJsonArray("externalResources") {}; putJsonObject("containerInfo") { put("className", "PersonalDocumentContainerInfo"); put("owner", "members/member-1") }; put("containerLinkId", "personal-member-1"); put("arenaId", "documents") }
        }
        val api = DocumentsProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // The null second argument is the folder, which must stay out of the request.
        val moved = api.moveDocument2("doc-1", null, "Notes")

        val request = sent.single()
        // Only id and title are sent, so the null folder is absent rather than sent as JSON null.
        assertEquals(setOf("id", "title"), request.keys)
        assertEquals("Notes", request["title"]!!.jsonPrimitive.content)
        // The ref's id comes from the record the handler answered.
        assertEquals("doc-1", moved.id)
    }

    @Test
    fun `an alias that names no document comes back as null`() = runBlocking {
        // A JSON null answer must read back as a Kotlin null.
        service.services["Documents/getDocumentByAlias"] = { JsonNull }
        val api = DocumentsProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // A container info with no members will do, since this handler never reads the payload.
        assertNull(api.getDocumentByAlias(object : DocumentContainerInfoIn {}, "missing"))
    }
}
