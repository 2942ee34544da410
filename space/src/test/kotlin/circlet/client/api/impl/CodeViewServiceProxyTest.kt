package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * The code view service through its proxy: the heads that contain a commit are asked for by project,
 * repository, commit and limit and come back as branch records; a repository without a default head
 * answers null.
 */
class CodeViewServiceProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `the heads of a commit come back as branch records`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The handler records the payload and answers with an array of head and ref pairs.
        service.services["CodeViewService/getCommitBranches"] = { call ->
            sent += call.payload
            buildJsonArray { addJsonObject { put("head", "main"); put("ref", "refs/heads/main") } }
        }
        val api = CodeViewServiceProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        val heads = api.getCommitBranches(ProjectIdentifier.Key("ABC"), "repo", "c0ffee", limit = 5)

        val request = sent.single()
        // Exactly these four keys: nothing the call does not take goes into the payload.
        assertEquals(setOf("project", "repository", "commit", "limit"), request.keys)
        // The project identifier goes as an object that holds its key.
        assertEquals("ABC", request["project"]!!.jsonObject["key"]!!.jsonPrimitive.content)
        // limit goes as a number, whose content reads "5".
        assertEquals("5", request["limit"]!!.jsonPrimitive.content)
        // The record is compared whole, with head and ref in the order the handler wrote them.
        assertEquals(listOf(BranchInfo("main", "refs/heads/main")), heads)
    }

    @Test
    fun `a repository without a default head answers null`() = runBlocking {
        // The handler answers null, and the proxy must pass it on as null rather than fail to read
        // it.
        service.services["CodeViewService/getDefaultHead"] = { null }
        val api = CodeViewServiceProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        assertNull(api.getDefaultHead(ProjectKey("ABC"), "empty"))
    }
}
