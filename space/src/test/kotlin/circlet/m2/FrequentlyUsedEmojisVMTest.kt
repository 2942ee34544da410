package circlet.m2

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.awaitTrue

/**
 * The emoji picker's frequently used emojis: the member's record of the frequent emojis' arena.
 */
class FrequentlyUsedEmojisVMTest : StandInServiceTest() {
    @Test
    fun `the frequently used emojis come from the member's record`() = runBlocking {
        ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
        // The record goes into the "freq_emojis" arena under the member's id.
        service.arenas.put(buildJsonObject {
            put("className", "FrequentlyUsedEmojisRecord"); put("id", "alice"); put("archived", false); put("arenaId", "freq_emojis")
            putJsonArray("frequentlyUsedEmojis") { add(JsonPrimitive("thumbsup")); add(JsonPrimitive("tada")) }
        })
        val vm = FrequentlyUsedEmojisVM(signedInClient(service, lifetime), lifetime)

        // The list is awaited until it is non-empty, so an empty value at ready does not end the
        // wait.
        withTimeout(10_000) { vm.ready.awaitTrue(lifetime) }
        assertEquals(listOf("thumbsup", "tada"), withTimeout(10_000) { vm.awaitTrue(lifetime) { it.isNotEmpty() } })
    }
}
