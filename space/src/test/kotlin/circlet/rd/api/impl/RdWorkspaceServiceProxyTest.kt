package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import example.signedInClient
import circlet.rd.api.RdWorkspaceState
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import runtime.RpcException
import runtime.batch.BatchInfo
import stubs.space.SpaceServiceStandIn

/**
 * The dev-environment service called through its proxy: payloads built, results parsed.
 */
class RdWorkspaceServiceProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `lists environments page by page as refs and reads a record`() = runBlocking {
        val first = service.devEnvironments.add("backend", "ABC")
        val second = service.devEnvironments.add("frontend", "ABC")
        // This environment belongs to another project, so it counts neither in the total nor on
        // the pages.
        service.devEnvironments.add("other", "XYZ")
        val api = signedInClient(service, lifetime).api.rdWorkspaceService()

        // With a batch size of 1 the project's two environments take two pages; the second page
        // starts from the first page's next token.
        val page = api.getWorkspacesInProject(ProjectIdentifier.Key("ABC"), null, null, BatchInfo(null, 1), null)
        val rest = api.getWorkspacesInProject(ProjectIdentifier.Key("ABC"), null, null, BatchInfo(page.next, 1), null)

        // The total counts every environment in the project, not just those on the page.
        assertEquals(2, page.totalCount)
        assertEquals(listOf(first.id), page.data.map { it.id })
        assertEquals(listOf(second.id), rest.data.map { it.id })
        // The ref's arena id is rdWs- followed by the project key.
        assertEquals("rdWs-ABC", rest.data.single().arenaId)
        val preview = api.getWorkspacePreview(second.id)!!
        assertEquals("frontend", preview.name)
        assertEquals(RdWorkspaceState.Active, preview.state)
    }

    @Test
    fun `an unknown environment is a null result and a failed call gives the service's error`() = runBlocking {
        val environment = service.devEnvironments.add("backend", "ABC")
        val api = signedInClient(service, lifetime).api.rdWorkspaceService()

        assertEquals(environment.id, api.getById(environment.id)!!.id)
        // An unknown id gives null from both reads rather than an error.
        assertNull(api.getById("nope"))
        assertNull(api.getWorkspacePreview("nope"))
        // assertThrows takes a plain block, so the suspend call is wrapped in its own runBlocking.
        // The service's message is carried in the exception.
        val error = assertThrows<RpcException> { runBlocking { api.renameWorkspace("nope", "x") } }
        assertTrue(error.message.contains("No dev environment nope"), error.message)
    }
}
