package circlet.completion.emojis

import circlet.workspaces.ApiVersionsVm
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import stubs.space.SpaceServiceStandIn

/**
 * The emojis a text names are checked with the service in batches; the service tells which of a batch it does not
 * know, and the others are kept as existing.
 */
class EmojisCacheTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        // The lifetime ends before the service closes, so work started under it stops first.
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `an emoji the service does not know is left out, in a later batch too`() = runBlocking {
        // Indexes count within the request's own list, so the cache has to map them back to the
        // names of that batch.
        service.services["Emojis/returnNonExisting"] = { call ->
            val emojis = call.payload["emojis"]!!.jsonArray.map { it.jsonPrimitive.content }
            JsonArray(emojis.withIndex().filter { it.value == "no-such-emoji" }.map { JsonPrimitive(it.index) })
        }
        val client = signedInClient(service, lifetime)
        val cache = EmojisCache(lifetime, client, ApiVersionsVm(lifetime, mutableProperty(emptyMap()), mutableProperty(null)), batchSize = 2)

        cache.check(listOf("smile", "wave", "no-such-emoji", "heart"))

        // Waits for the state to become positive rather than sleeping a fixed time.
        withTimeout(10_000) { cache.state.awaitTrue(lifetime) { it > 0 } }
        assertEquals(setOf("smile", "wave", "heart"), cache.existingEmojis)
    }
}
