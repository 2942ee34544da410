package circlet.projects

import circlet.client.api.PR_Project
import circlet.client.api.fields.type.ProjectCFValue
import circlet.platform.api.Ref
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import stubs.space.ServiceFailure
import stubs.space.SpaceServiceStandIn

/**
 * The project of a project custom field as the member can reach it: a deleted project, one the service refuses to
 * show (private) and one it shows; a field without a project has none.
 */
class ProjectAccessibilityTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `a project field's project is deleted, private or accessible`() = runBlocking {
        // Both handlers read the project's id from the payload's project object.
        val projectId = { call: stubs.space.ServiceCall -> call.payload["project"]!!.jsonObject["id"]!!.jsonPrimitive.content }
        // Only "gone" is reported as not existing; every other id exists.
        service.services["Projects/projectExists"] = { call -> JsonPrimitive(projectId(call) != "gone") }
        service.services["Projects/getProject"] = { call ->
            if (projectId(call) == "secret") throw ServiceFailure("securityError", "No access to the project")
            buildJsonObject {
                // The record is complete enough to be parsed into a project; its arenaId matches
                // the arena of the refs built below.
                put("id", projectId(call)); putJsonObject("key") { put("key", "ABC") }; put("name", "ABC")
                put("platformProject", false); put("tombstone", false); put("arenaId", "projects")
            }
        }
        val client = signedInClient(service, lifetime)
        val field = { id: String -> ProjectCFValue(Ref<PR_Project>(id, "projects", client.arena)) }

        assertEquals(ProjectAccessibility.DELETED, projectAccessibility(client, field("gone")))
        assertEquals(ProjectAccessibility.PRIVATE, projectAccessibility(client, field("secret")))
        assertEquals(ProjectAccessibility.ACCESSIBLE, projectAccessibility(client, field("open")))
        // A field without a project has no accessibility at all, rather than any of the three
        // values.
        assertNull(projectAccessibility(client, ProjectCFValue(null)))
    }
}
