package circlet.m2.channel.status

import circlet.m2.StandInServiceTest
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.awaitTrue
import stubs.space.ServiceCall

/**
 * The channels' status badges: the channels asked for are followed in one subscription; its first answer and its
 * later updates set their badges.
 */
class ChannelStatusBadgeCacheTest : StandInServiceTest() {
    private fun update(channelId: String) = buildJsonObject {
        put("className", "Update")
        putJsonArray("statuses") { addJsonObject { put("channelId", channelId) } }
    }

    @Test
    fun `the badges of the channels asked for follow the service's status updates`() = runBlocking {
        var subscription: ServiceCall? = null
        service.services["ChannelStatusService/subscribeForUpdates"] = { call -> subscription = call; update("general") }
        val cache = ChannelStatusBadgeCache(lifetime, signedInClient(service, lifetime))

        val general = cache.getStatus("general")
        val random = cache.getStatus("random")
        // The defaults are kept so the waits below compare by identity: a badge is set once its
        // value is another object.
        val generalDefault = general.value
        val randomDefault = random.value

        withTimeout(10_000) { general.awaitTrue(lifetime) { it !== generalDefault } }
        val call = subscription!!
        // Both channels asked for go into the one subscription, in the order they were asked for.
        assertEquals(listOf("general", "random"), call.payload["channelIds"]!!.jsonArray.map { it.jsonPrimitive.content })
        // Before any update names it, the badge of "random" already carries its channel id.
        assertEquals("random", random.value.channelId)

        // The update is pushed on the same subscription, under its push id.
        call.socket.push(call.pushId!!, update("random"))
        withTimeout(10_000) { random.awaitTrue(lifetime) { it !== randomDefault } }
        assertEquals("random", random.value.channelId)
    }
}
