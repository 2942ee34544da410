package circlet.platform.client

import circlet.platform.api.ResponsePacket
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonElement
import runtime.reactive.MutableProperty

/**
 * A connection that reconnects by itself: the packets it receives, its state.
 */
interface StableConnection {
    /**
     * Packets of every kind arrive on this one channel; a single reader, such as
     * WebSocketTransport's receiver, sorts them.
     */
    val received: Channel<ResponsePacket>

    /**
     * WebSocketTransport fails its waiting calls whenever this leaves Connected.
     */
    val status: MutableProperty<ConnectionStatus>

    /**
     * Drops the connection for as long as [interruptLifetime] lasts.
     */
    fun interrupt(interruptLifetime: Lifetime)

    /**
     * Sends [json] when connected; drops it otherwise.
     */
    fun postJson(json: JsonElement)
}
