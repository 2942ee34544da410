package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.isEmpty
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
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
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * The repository service through its proxy: a repository's settings are read by project and
 * repository, and written back unchanged.
 */
class RepositoryServiceProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `a repository's settings come back as sent and go out again unchanged`() = runBlocking {
        // The settings that the get answers with and that the set must send back as they were.
        val settings = buildJsonObject {
            put("version", "1.1")
            putJsonObject("pushRestrictions") {
                put("maxFileSize", "10M")
                putJsonArray("forbiddenFileNames") { add("*.exe") }
            }
            putJsonArray("protectedBranches") {
                addJsonObject {
                    putJsonArray("pattern") { add("main") }
                    putJsonObject("safeMerge") { put("configOid", "abc123") }
                }
            }
        }
        val sent = mutableListOf<JsonObject>()
        // Both handlers add to one list, so the get's payload comes first and the set's second.
        service.services["RepositoryService/getRepositorySettings2"] = { call -> sent += call.payload; settings }
        // The set answers a JSON null, which the proxy must accept.
        service.services["RepositoryService/setRepositorySettings2"] = { call -> sent += call.payload; JsonNull }
        val api = RepositoryServiceProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        val read = api.getRepositorySettings2(ProjectIdentifier.Key("ABC"), "main-repo")
        api.setRepositorySettings2(ProjectIdentifier.Key("ABC"), "main-repo", read)

        // Destructuring takes the first two payloads, in the order of the calls.
        val (get, set) = sent
        assertEquals("Key", get["project"]!!.jsonObject["className"]!!.jsonPrimitive.content)
        assertEquals("ABC", get["project"]!!.jsonObject["key"]!!.jsonPrimitive.content)
        assertEquals("main-repo", get["repository"]!!.jsonPrimitive.content)
        // maxFileSize stays the text "10M"; it is not read as a number.
        assertEquals("10M", read.pushRestrictions!!.maxFileSize)
        // With a size limit and a forbidden name set, the push restrictions are not empty.
        assertFalse(read.pushRestrictions!!.isEmpty())
        assertEquals("abc123", read.protectedBranches!!.single().safeMerge!!.configOid)
        // The whole settings object must go out equal to what came in, so nothing is dropped or
        // changed in the round trip.
        assertEquals(settings, set["settings"])
    }
}
