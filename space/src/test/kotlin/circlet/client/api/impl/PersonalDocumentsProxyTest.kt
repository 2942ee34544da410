package circlet.client.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import kotlinx.serialization.json.putJsonArray
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.batch.BatchInfo
import stubs.space.SpaceServiceStandIn

/**
 * The personal documents' service through its proxy: the documents of a folder are asked for by
 * profile, folder and page, and come back as a page of document refs.
 */
class PersonalDocumentsProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `the documents of a folder come back as a page of document refs`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The handler records the payload and answers with a one-entry page of full document
        // records.
        service.services["PersonalDocuments/listDocuments"] = { call ->
            sent += call.payload
            buildJsonObject {
                put("next", "1")
                put("totalCount", 1)
                putJsonArray("data") { addJsonObject { put("id", "doc-1"); put("parent", "root"); put("title", "Notes"); put("body", ""); put("isIndex", false); put("external", false); put("inheritPermissions", true); putJsonObject("created") { put("value", "2026-01-01T00:00:00Z") }; putJsonArray("externalResources") {}; putJsonObject("containerInfo") { put("className", "PersonalDocumentContainerInfo"); put("owner", "members/member-1") }; put("containerLinkId", "personal-member-1"); put("arenaId", "documents") } }
            }
        }
        val api = PersonalDocumentsProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // The arguments are the current profile, a folder by id, withArchived false, two nulls,
        // and a batch of 10.
        val page = api.listDocuments(ProfileIdentifier.Me, FolderIdentifier.Id("folder-1"), false, null, null, BatchInfo(null, 10))

        val request = sent.single()
        // The two nulls are left out, while withArchived is sent even though it is false.
        assertEquals(setOf("profile", "folder", "withArchived", "batchInfo"), request.keys)
        // The folder identifier names its variant under className and carries its id alongside.
        assertEquals("Id", request["folder"]!!.jsonObject["className"]!!.jsonPrimitive.content)
        assertEquals("folder-1", request["folder"]!!.jsonObject["id"]!!.jsonPrimitive.content)
        // The batch size goes under batchInfo.batchSize as a number.
        assertEquals("10", request["batchInfo"]!!.jsonObject["batchSize"]!!.jsonPrimitive.content)
        // totalCount is read from the answer, not counted from data.
        assertEquals(1, page.totalCount)
        assertEquals(listOf("doc-1"), page.data.map { it.id })
    }
}
