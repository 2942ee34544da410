package circlet.star

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.common.star.StarredItemKind
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.awaitTrue
import stubs.space.SpaceServiceStandIn

/**
 * The stars of a member: the view model loads the starred topics from the service; an item's star state reads the
 * item's star record, and a toggle shows the item starred, sends the star to the service and then tells of it.
 */
class StarVmTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `starred topics are loaded and a toggled star goes to the service`() = runBlocking {
        // The deserializers must be registered before the StarRecord below can be read from the
        // arena.
        ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
        service.arenas.put(buildJsonObject {
            // The record starts unstarred, so the toggle below has to turn it on.
            put("className", "StarRecord"); put("id", "project-1"); put("kind", "Project"); put("starred", false); put("arenaId", "star2")
        })
        val stars = mutableListOf<JsonObject>()
        service.services["Star/starredTopics"] = { buildJsonArray { add(JsonPrimitive("kotlin")) } }
        // Each star sent to the service is kept so its payload can be checked after the event.
        service.services["Star/addStar"] = { call -> stars += call.payload; JsonNull }
        val vm = StarVm(lifetime, signedInClient(service, lifetime), object : FeatureFlagsProvider {})

        // The topics load in the background, so the test waits for them to be ready before reading
        // them.
        withTimeout(10_000) { vm.starredTopicsReady.awaitTrue(lifetime) }
        assertEquals(listOf("kotlin"), vm.starredTopics.value)

        val star = StarState(lifetime, vm, "project-1", StarredItemKind.Project)
        // The star's state is read only after its record has loaded.
        withTimeout(10_000) { star.loaded.awaitTrue(lifetime) }
        assertFalse(star.state.value)

        star.toggleStarred()

        // The event comes after the star was sent, so by this point the service has already
        // received exactly one addStar.
        val event = withTimeout(10_000) { vm.starEvent.awaitTrue(lifetime) { it != null } }
        assertEquals(StarEvent("project-1", StarredItemKind.Project, true), event)
        assertEquals("project-1", stars.single()["tid"]!!.jsonPrimitive.content)
        assertEquals("Project", stars.single()["kind"]!!.jsonPrimitive.content)
        // The item's own state ends up starred as well.
        withTimeout(10_000) { star.state.awaitTrue(lifetime) }
    }
}
