package circlet.profile

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * A member's state of toggled and ordered items of a type is read from their arena of such states; a type they
 * never changed has none.
 */
class ToggleableOrderableStateTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `a member's toolbar state is read from their arena`() = runBlocking {
        // The deserializers are registered before any record is read; the record below is
        // identified by its className.
        ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
        service.arenas.put(buildJsonObject {
            // The arena id is the member id p-1 appended to tgl-ord-state. The record's id is the
            // type, here the toolbar.
            put("className", "ToggleableOrderableStateRecord"); put("id", "toolbar"); put("arenaId", "tgl-ord-statep-1"); put("tombstone", false); putJsonArray("items") {}
        })
        val client = signedInClient(service, lifetime)

        val toolbar = toolbarToggleableStateProperty("toolbar", "p-1", client)
        // No record exists for sidebar in that arena, so its state is null.
        val sidebar = toolbarToggleableStateProperty("sidebar", "p-1", client)

        assertEquals("toolbar", toolbar.value?.id)
        assertEquals("tgl-ord-statep-1", toolbar.value?.arenaId)
        assertNull(sidebar.value)
    }
}
