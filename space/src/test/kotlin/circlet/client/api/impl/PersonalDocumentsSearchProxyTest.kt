package circlet.client.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.batch.BatchInfo
import stubs.space.SpaceServiceStandIn

/**
 * The personal documents' search through its proxy: each found item comes back as a document or a
 * folder by its class name, with the fragments its search matched.
 */
class PersonalDocumentsSearchProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    init {
        // The found records' container infos are read by class name, as the workspace manager
        // registers them.
        ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
    }

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `found documents and folders come back by kind with their highlights`() = runBlocking {
        // This handler ignores the payload; the test checks only how the answer is read.
        service.services["PersonalDocuments/searchFolderItems"] = { _ ->
            buildJsonObject {
                put("next", "2")
                put("totalCount", 2)
                putJsonArray("data") {
                    addJsonObject {
                        // className picks the DocumentItem variant, whose record goes under
                        // "document".
                        put("className", "DocumentItem")
                        putJsonObject("document") { put("id", "doc-1"); put("parent", "root"); put("title", "Notes"); put("body", ""); put("isIndex", false); put("external", false); put("inheritPermissions", true); putJsonObject("created") { put("value", "2026-01-01T00:00:00Z") }; putJsonArray("externalResources") {}; putJsonObject("containerInfo") { put("className", "PersonalDocumentContainerInfo"); put("owner", "members/member-1") }; put("containerLinkId", "personal-member-1"); put("arenaId", "documents") }
                        // highlights map a field name to its matched fragments, the markup kept as
                        // text.
                        putJsonObject("highlights") { putJsonArray("title") { add("<em>Notes</em>") } }
                    }
                    addJsonObject {
                        // The FolderItem has no highlights key at all, to show that an absent key
                        // reads as null.
                        put("className", "FolderItem")
                        putJsonObject("folder") { put("id", "folder-1"); put("active", true); put("usage", 0); put("position", 0); put("icon", ""); put("name", "Plans"); putJsonObject("created") { put("value", "2026-01-01T00:00:00Z") }; putJsonObject("modified") { put("value", "2026-01-01T00:00:00Z") }; putJsonArray("externalResources") {}; putJsonObject("containerInfo") { put("className", "PersonalDocumentContainerInfo"); put("owner", "members/member-1") }; put("containerLinkId", "personal-member-1"); put("arenaId", "folders") }
                    }
                }
            }
        }
        val api = PersonalDocumentsProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // The arguments are the current profile, the root folder, the text "notes", two flags, and
        // a batch of 10.
        val page = api.searchFolderItems(ProfileIdentifier.Me, FolderIdentifier.Root, "notes", true, false, BatchInfo(null, 10))

        // Items keep the answer's order, and each cast fails if the variant picked by className is
        // wrong.
        val document = page.data[0] as DocumentFolderItem.DocumentItem
        val folder = page.data[1] as DocumentFolderItem.FolderItem
        assertEquals("doc-1", document.document.id)
        // The fragments come back keyed by field, as they were sent.
        assertEquals(mapOf("title" to listOf("<em>Notes</em>")), document.highlights?.fields)
        assertEquals("folder-1", folder.folder.id)
        // An item without highlights reads as null, not as an empty map.
        assertEquals(null, folder.highlights)
    }
}
