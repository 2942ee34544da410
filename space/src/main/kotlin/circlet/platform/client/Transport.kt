package circlet.platform.client

import circlet.platform.api.PacketMeta
import circlet.platform.api.ResponsePacket
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonObject
import runtime.reactive.Property

/**
 * Carries the calls of the client to the service and their answers, and the pushes of fluxes.
 */
interface Transport {
    /**
     * WebSocketTransport refuses calls at once while this is not Connected, and fails the calls
     * still waiting when it drops.
     */
    val connectionStatus: Property<ConnectionStatus>

    /**
     * Tells the service which version of a service's API the client speaks.
     */
    fun apiVersion(service: String, version: String)

    /**
     * Calls [path] ("Service/method") and parses the answer with [parse]. A failed call throws
     * RpcException; a call that got no answer throws RetryableRpcException.
     */
    suspend fun <T> rpc(path: String, payload: JsonObject, meta: PacketMeta?, timeout: Int?, parse: suspend (ResponsePacket) -> T): RpcResponse<T>

    /**
     * Hands the pushes of flux [fluxId] to [sink] for as long as [lifetime] lasts.
     */
    fun subscribeFlux(fluxId: String, lifetime: Lifetime, sink: suspend (ResponsePacket) -> Unit)
}
