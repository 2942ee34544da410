package circlet.completion.mentions

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import example.signedInClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import runtime.json.jsonObjectNode
import runtime.reactive.awaitTrue
import stubs.space.SpaceServiceStandIn

/**
 * Mentions of members: the resolver fills its names from the service's people arena (archived members left out), then
 * finds `@name` mentions in a text and resolves them to the stored form of a member mention; a member who is no longer
 * archived is found again.
 */
class ProfileNamesArenaResolverTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    /**
     * Builds a member profile record in the service's JSON form with every field written out;
     * archived defaults to false.
     */
    private fun profile(id: String, username: String, first: String, last: String, archived: Boolean = false) = buildJsonObject {
        put("className", "TD_MemberProfile"); put("id", id); put("username", username)
        put("name", buildJsonObject { put("firstName", first); put("lastName", last) })
        put("speaksEnglish", true); put("languages", JsonArray(emptyList())); put("archived", archived)
        put("notAMember", false); put("arenaId", "People")
        put("abstract", false); put("badges", JsonArray(emptyList())); put("properlyInitalized", true); put("isBot", false)
    }

    @Test
    fun `members' names are found in a text and resolved`() = runBlocking {
        // Registers the API deserializers in the global registry so the client can read the
        // profile records.
        ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
        service.arenas.put(profile("1", "carol", "Carol", "Smith"))
        // Bob is archived, so none of the lookups below may find him.
        service.arenas.put(profile("2", "bob", "Bob", "Old", archived = true))
        val resolver = ProfileNamesArenaResolver(lifetime, signedInClient(service, lifetime))

        withTimeout(10_000) { resolver.ready.awaitTrue(lifetime) }

        val text = "hi @carol, @Carol Smith and @bob"
        // Ranges are inclusive character indexes: "@carol" spans 3..8 and "@Carol Smith" spans
        // 11..22. "@bob" is absent because Bob is archived.
        assertEquals(listOf("@carol" to 3..8, "@Carol Smith" to 11..22), resolver.findAll(null, text))
        val carol = resolver.tryResolve(null, "@carol").value!!
        assertEquals("@Carol Smith", carol.clientView)
        // The server form puts id, username, p and the full name inside @{...}.
        assertEquals("@{1,carol,p,Carol Smith}", carol.serverView)
        assertNull(resolver.tryResolve(null, "@bob").value)
        // Without the leading @, the text is not a mention.
        assertNull(resolver.tryResolve(null, "carol").value)
    }

    @Test
    fun `a member who is no longer archived is found again`() = runBlocking {
        ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
        service.arenas.put(profile("2", "bob", "Bob", "Old", archived = true))
        // A call that does nothing, used only to get an answer from the service.
        service.services["Test/ping"] = { JsonNull }
        val client = signedInClient(service, lifetime)
        val resolver = ProfileNamesArenaResolver(lifetime, client)
        withTimeout(10_000) { resolver.ready.awaitTrue(lifetime) }
        assertNull(resolver.tryResolve(null, "@bob").value)

        service.arenas.put(profile("2", "bob", "Bob", "Old"))
        // the answer to a call carries the arenas' changes
        client.api.makeCall("Test", "ping", jsonObjectNode { })

        // Polls because the change reaches the resolver some time after the call returns.
        withTimeout(10_000) { while (resolver.findAll(null, "hi @bob").isEmpty()) delay(50) }
        assertEquals(listOf("@bob" to 3..6), resolver.findAll(null, "hi @bob"))
        assertEquals("@{2,bob,p,Bob Old}", resolver.tryResolve(null, "@bob").value!!.serverView)
    }
}
