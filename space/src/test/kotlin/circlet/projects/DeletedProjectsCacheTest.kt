package circlet.projects

import circlet.client.api.ProjectIdentifier
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * The cache of deleted projects asks the service whether a project exists: an existing project is
 * asked again each time, a deleted one only once.
 */
class DeletedProjectsCacheTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `a deleted project is asked about once, an existing one every time`() = runBlocking {
        val asked = mutableListOf<String>()
        // The key is the JSON text of the payload's project, so the check is whether "ABC" appears
        // in it; every other key counts as deleted.
        service.services["Projects/projectExists"] = { call ->
            val key = call.payload["project"].toString()
            asked += key
            JsonPrimitive("ABC" in key)
        }
        val client = signedInClient(service, lifetime)
        val cache = DeletedProjectsCache()

        // Over two rounds an existing project is asked twice and a deleted one once, which gives 3
        // calls in all.
        repeat(2) {
            assertFalse(cache.isProjectDeleted(client, ProjectIdentifier.Key("ABC")))
            assertTrue(cache.isProjectDeleted(client, ProjectIdentifier.Key("GONE")))
        }

        assertEquals(3, asked.size)
    }
}
