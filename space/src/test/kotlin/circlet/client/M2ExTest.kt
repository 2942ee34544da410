package circlet.client

import circlet.client.api.impl.m2
import circlet.m2.StandInServiceTest
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * The chats' extensions over the service: a channel renamed by its id reaches the service with the id as the
 * channel's identifier and the new name.
 */
class M2ExTest : StandInServiceTest() {
    @Test
    fun `a channel renamed by its id reaches the service with the channel's identifier`() = runBlocking {
        val sent = mutableListOf<JsonObject>()
        // The handler records the payload and answers with nothing.
        service.services["M2/renameChannel"] = { call -> sent += call.payload; null }
        val m2 = M2Ex(signedInClient(service, lifetime).api.m2())

        m2.renameChannel("ch-1", "general")

        // The id is sent wrapped as an object with the class name Id.
        assertEquals("""{"channel":{"className":"Id","id":"ch-1"},"name":"general"}""", sent.single().toString())
    }
}
