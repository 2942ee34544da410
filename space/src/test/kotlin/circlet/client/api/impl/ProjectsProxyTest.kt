package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * The projects' service through its proxy: an edit of a project sends the project and the fields
 * it changes, leaves out the ones left unchanged, and comes back as the project's ref.
 */
class ProjectsProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `an edit of a project sends only what it changes and answers the project's ref`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The handler records the payload and answers with a project record, from which the ref is
        // read.
        service.services["Projects/editProject"] = { call ->
            sent += call.payload
            buildJsonObject {
                put("id", "project-1"); putJsonObject("key") { put("key", "ABC") }; put("name", "Renamed")
                put("platformProject", false); put("tombstone", false); put("arenaId", "projects")
            }
        }
        val api = ProjectsProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        // Only name is given; every other field is left unchanged.
        val ref = api.editProject(ProjectIdentifier.Key("ABC"), name = "Renamed")

        val edit = sent.single()
        // The unchanged fields are absent, except icon, which goes as an option.
        assertEquals(setOf("project", "name", "icon"), edit.keys)
        // The project identifier names its variant under className.
        assertEquals("Key", edit["project"]!!.jsonObject["className"]!!.jsonPrimitive.content)
        assertEquals("ABC", edit["project"]!!.jsonObject["key"]!!.jsonPrimitive.content)
        assertEquals("Renamed", edit["name"]!!.jsonPrimitive.content)
        // icon, left unchanged, goes as an option object with no keys.
        assertEquals(emptySet<String>(), edit["icon"]!!.jsonObject.keys)
        // The ref's id comes from the answer, not from the key that was sent.
        assertEquals("project-1", ref.id)
    }
}
