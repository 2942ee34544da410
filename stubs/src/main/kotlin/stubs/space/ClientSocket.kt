// Stand-in for the API endpoint of the remote dev-environment service: the calls of one client
// websocket.
package stubs.space

import io.netty.channel.Channel
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import io.netty.util.AttributeKey
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Reads the request packets of a client ({id, path, payload, meta}), answers each with a response
 * packet of the same id, and sends the pushes of the fluxes the client follows.
 */
class ClientSocket(private val service: SpaceServiceStandIn, val channel: Channel) {
    @Volatile
    var principal: String = ""

    /**
     * The fluxes the client follows.
     */
    val fluxes: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /**
     * The arenas the client is connected to, and the version of each that it has: each answer (but those of the
     * arena calls themselves) brings it the records changed since.
     */
    val arenas: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    fun receive(text: String) {
        val packet = Json.parseToJsonElement(text).jsonObject
        val id = packet["id"]!!.jsonPrimitive.int
        val path = packet["path"]!!.jsonPrimitive.content
        if (path == "wsInitPath") return
        val payload = packet["payload"] as? JsonObject ?: JsonObject(emptyMap())
        val pushId = (packet["meta"] as? JsonObject)?.get("pushId")?.jsonPrimitive?.content
        pushId?.let { fluxes.add(it) }
        val servicePath = path.removePrefix("flux/")
        val handler = service.services[servicePath]
        val answer = try {
            if (handler == null) failure(id, path, "requestError", "No such service: $servicePath")
            else response(id, path, handler(ServiceCall(payload, principal, this, pushId)) ?: JsonNull)
        } catch (f: ServiceFailure) {
            failure(id, path, f.kind, f.message ?: "")
        } catch (t: Throwable) {
            failure(id, path, "requestError", t.toString())
        }
        channel.writeAndFlush(TextWebSocketFrame(answer.toString()))
    }

    /**
     * Sends a value of flux [pushId], when the client follows it.
     */
    fun push(pushId: String, payload: JsonElement) {
        if (pushId !in fluxes) return
        channel.writeAndFlush(TextWebSocketFrame(buildJsonObject {
            put("id", 0)
            put("path", "push")
            put("payload", payload)
            put("meta", buildJsonObject { put("pushId", pushId) })
        }.toString()))
    }

    private fun response(id: Int, path: String, payload: JsonElement) = buildJsonObject {
        put("id", id)
        put("path", path)
        put("payload", payload)
        if (!path.startsWith("RefService/")) put("updates", JsonArray(arenas.keys.mapNotNull { arenaId ->
            val (records, etag) = service.arenas.changesSince(arenaId, arenas[arenaId]!!)
            arenas[arenaId] = etag.toString()
            if (records.isEmpty()) null
            else buildJsonObject {
                put("arenaId", arenaId)
                put("etag", etag.toString())
                put("records", JsonArray(records))
                put("full", false)
            }
        }))
    }

    private fun failure(id: Int, path: String, kind: String, message: String) = buildJsonObject {
        put("id", id)
        put("path", path)
        put("payload", JsonNull)
        put("failure", buildJsonObject { put(kind, JsonPrimitive(message)) })
    }

    companion object {
        private val KEY = AttributeKey.valueOf<ClientSocket>("spaceClientSocket")

        fun of(service: SpaceServiceStandIn, channel: Channel): ClientSocket =
            channel.attr(KEY).get() ?: ClientSocket(service, channel).also {
                channel.attr(KEY).set(it)
                service.sockets.add(it)
                channel.closeFuture().addListener { _ -> service.sockets.remove(it) }
            }
    }
}
