package circlet.platform.client

import circlet.platform.api.PacketMeta
import circlet.platform.api.RequestPacket
import circlet.platform.api.ResponsePacket
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.jsonify_RequestPacket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately
import libraries.coroutines.extra.launch
import runtime.RetryableRpcException
import runtime.RpcException
import runtime.json.JsonObject
import runtime.json.jsonObjectNode
import runtime.reactive.Property
import libraries.priratia.KLoggers
import libraries.priratia.catch
import runtime.ui

private val transportLog = KLoggers.logger(WebSocketTransport::class)

/**
 * Carries calls over a [StableConnection]: a request packet goes out, the response packet of the
 * same id comes back; packets that answer no call are pushes of fluxes.
 */
class WebSocketTransport(
    lifetime: Lifetime,
    private val connection: StableConnection,
    private val registry: ExtendableSerializationRegistry,
    private val defaultTimeoutMs: Int = 60_000
) : Transport {
    // Ids start at 1 and only grow, so each id names one call; the receiver matches answers to
    // calls by it.
    private val ids = AtomicInteger(1)
    private val pending = ConcurrentHashMap<Int, CompletableDeferred<ResponsePacket>>()
    // Keyed by push id. A packet that answers no call goes to the flux of its pushId.
    private val fluxes = ConcurrentHashMap<String, suspend (ResponsePacket) -> Unit>()
    private val versions = ConcurrentHashMap<String, String>()

    override val connectionStatus: Property<ConnectionStatus> get() = connection.status

    /**
     * The pushes of fluxes, handed to their fluxes in order apart from the receiver, which goes on reading the answers
     * that the fluxes' own calls wait for.
     */
    private val pushes = Channel<Pair<suspend (ResponsePacket) -> Unit, ResponsePacket>>(Channel.UNLIMITED)

    init {
        launch(lifetime, ui, "Transport pushes") {
            // A sink that throws is logged, and the loop goes on to the next push.
            for ((flux, packet) in pushes) transportLog.catch { flux(packet) }
        }
        launch(lifetime, ui, "Transport receiver") {
            for (packet in connection.received) {
                // Removed, not just read, so an answer completes its call once. An answer arriving
                // after its call timed out finds no entry and is treated like any other unclaimed
                // packet.
                val call = pending.remove(packet.id)
                if (call != null) {
                    call.complete(packet)
                } else {
                    val pushId = packet.meta?.pushId
                    val flux = pushId?.let { fluxes[it] }
                    // The pushes channel is unlimited, so this send never suspends the receiver.
                    if (flux != null) pushes.send(flux to packet) else transportLog.debug { "Dropping a packet nobody waits for: ${packet.path}" }
                }
            }
        }
        connection.status.forEach(lifetime) { status ->
            if (status !is ConnectionStatus.Connected) {
                // The list is copied before completing. Each waiting call then throws
                // RetryableRpcException from await and removes its own entry in rpc's finally.
                pending.values.toList().forEach { it.completeExceptionally(RetryableRpcException("Connection to the server is lost")) }
            }
        }
    }

    override fun apiVersion(service: String, version: String) {
        versions[service] = version
    }

    override suspend fun <T> rpc(path: String, payload: JsonObject, meta: PacketMeta?, timeout: Int?, parse: suspend (ResponsePacket) -> T): RpcResponse<T> {
        // Fails fast with a retryable error instead of posting into a connection that drops
        // packets while not connected.
        if (connection.status.value !is ConnectionStatus.Connected) throw RetryableRpcException("Not connected to the server")
        val id = ids.getAndIncrement()
        val answer = CompletableDeferred<ResponsePacket>()
        // Registered before posting, so an answer that comes back at once still finds its call.
        pending[id] = answer
        val packet = try {
            connection.postJson(jsonObjectNode { RequestPacket(id, path, payload, meta).jsonify_RequestPacket(this, registry) })
            // The timeout is in milliseconds: the caller's, else defaultTimeoutMs (60 000 unless
            // the constructor gives another).
            withTimeoutOrNull((timeout ?: defaultTimeoutMs).toLong()) { answer.await() }
                ?: throw RetryableRpcException("No answer to $path")
        } finally {
            // The entry is removed on every exit: an answer, a timeout, cancellation, or a post
            // that throws.
            pending.remove(id)
        }
        // An answer carrying a failure throws RpcException, so parse only ever sees successful
        // packets.
        packet.failure?.let { throw RpcException(it) }
        return RpcResponse(parse(packet), packet.updates?.toList())
    }

    override fun subscribeFlux(fluxId: String, lifetime: Lifetime, sink: suspend (ResponsePacket) -> Unit) {
        // A lifetime that has already ended would never remove the sink, so nothing is registered.
        if (lifetime.isTerminated) return
        // A second subscription with the same fluxId replaces the first sink.
        fluxes[fluxId] = sink
        // Removes the sink when the lifetime ends, or at once if it has already ended.
        lifetime.addOrCallImmediately { fluxes.remove(fluxId) }
    }
}
