package circlet.platform.client

import circlet.platform.api.CallContextImpl
import circlet.platform.api.ResponsePacket
import circlet.platform.api.oauth.AuthFailedException
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parse_ResponsePacket
import circlet.platform.client.circlet.platform.client.ClientEpochTracker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested
import runtime.json.JsonElement
import runtime.net.WebSocket
import runtime.net.WebSocketFactory
import runtime.net.WebSocketListener
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import kotlin.coroutines.resume

/**
 * One websocket connection to [url]: the packets it receives go to [received]; it is closed when
 * [lifetime] ends.
 */
class ConnectionHolder(
    private val lifetime: Lifetime,
    private val registry: ExtendableSerializationRegistry,
    private val received: Channel<ResponsePacket>,
    socketFactory: WebSocketFactory,
    url: String,
    headers: List<Pair<String, String>>,
    private val clientEpochTracker: ClientEpochTracker?
) : WebSocketListener {
    private val _state: MutableProperty<ConnectionHolderState> = mutableProperty(ConnectionHolderState.Connecting)
    val state: Property<ConnectionHolderState> get() = _state

    private val socket: WebSocket = socketFactory.create(url, this, headers)

    init {
        // The socket is closed when the holder's lifetime ends; nothing else here closes it.
        lifetime.add { socket.close() }
    }

    /**
     * Waits until the attempt has opened or failed.
     */
    suspend fun await(): ConnectionHolderState {
        // A nested lifetime, so the state listener is removed once await returns or is cancelled.
        val lt = lifetime.nested()
        try {
            return suspendCancellableCoroutine { cont ->
                _state.forEach(lt) {
                    // isActive keeps the continuation from being resumed twice if the state
                    // changes again before the listener is removed.
                    if (it !is ConnectionHolderState.Connecting && cont.isActive) cont.resume(it)
                }
            }
        } finally {
            lt.terminate()
        }
    }

    override suspend fun onOpen(ws: WebSocket) {
        _state.value = ConnectionHolderState.Open(ws)
    }

    override suspend fun onMessage(ws: WebSocket, message: JsonElement) {
        val packet = message.parse_ResponsePacket(CallContextImpl(registry, null))
        // Every packet that carries an epoch updates the tracker before it is queued.
        packet.epoch?.let { clientEpochTracker?.update(it) }
        // send suspends while the channel has no room, which holds back the handling of the next
        // message.
        received.send(packet)
    }

    override suspend fun onClose(ws: WebSocket) {
        _state.value = ConnectionHolderState.Closed
    }

    override suspend fun onFailure(ws: WebSocket, code: Int?) {
        // 401 and 403 are auth failures; any other code is a plain failure, and no code gives a
        // failure with no cause.
        _state.value = if (code == 401 || code == 403)
            ConnectionHolderState.AuthFailed(AuthFailedException(code.toString(), "The service refused the access token"))
        else
            ConnectionHolderState.Failed(code?.let { IllegalStateException("WebSocket connection failed with HTTP $it") })
    }
}
