/*
 * Sends RPC calls through the transport and turns their JSON replies into values. Every makeCall
 * overload ends in the generic one, which wraps makeCallRequest in retryOnTimeout and uses the
 * given parser to read the reply. Flux termination works in two stages: terminateFlux only fires
 * an id on a signal, and the init block later sends the collected ids in batches through the flux
 * service. Retry needs both the per-call withRetry flag and the service-wide shouldRetry switch.
 */
package circlet.platform.client

import circlet.platform.api.CallContext
import circlet.platform.api.PacketMeta
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.fluxService
import kotlinx.coroutines.sync.Mutex
import libraries.coroutines.extra.Lifetime
import platform.common.ApiFlag
import runtime.RetryableRpcException
import runtime.RpcException
import runtime.RpcServerRateLimitedException
import runtime.async.atomicInt
import runtime.async.launchForEachBatchWithCatch
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.ui
import libraries.priratia.KLoggers

private val log = KLoggers.logger(ApiService::class)

open class ApiService(val lifetime: Lifetime,
                 val transport: Transport,
                 val registry: ExtendableSerializationRegistry = ExtendableSerializationRegistry.global,
                 private val apiFlagChecker: ApiFlagChecker?,
                 val getArena: () -> ClientArenaManager) {

    companion object {
        /**
         * A parser that ignores the payload and returns Unit, so calls with no result still go
         * through the generic makeCall path.
         */
        private val EmptyParseFn: (JsonElement, CallContext) -> Unit = { _, _ -> }
    }

    val arena: ClientArenaManager
        get() = getArena()

    fun registerVersion(service: String, version: String) = transport.apiVersion(service, version)

    // The counter starts at 1, and getAndIncrement returns the value before adding one, so the
    // first nextId() call gives 1 and the second gives 2.
    private val nextId = atomicInt(1)

    fun nextId() = nextId.getAndIncrement()

    private val terminateFluxSignal = SignalImpl<String>()

    init {
        // Fired flux ids reach this block as a list, one batch per run, on the ui context for as
        // long as lifetime lasts. RPC failures are only logged, so ids in a failed batch are not
        // sent again.
        terminateFluxSignal.launchForEachBatchWithCatch(lifetime, 100L, ui) { fluxIds ->
            try {
                val fluxApi = fluxService(this)
                fluxApi.terminateFluxes(fluxIds)
            }
            catch (ex: RetryableRpcException) {
                log.warn(ex)
            }
            catch (ex: RpcException) {
                log.warn(ex)
            }
        }
    }

    // Does not call the server itself; the id waits for the next batch sent by the init block.
    fun terminateFlux(fluxId: String) {
        terminateFluxSignal.fire(fluxId)
    }

    var timeout: Int? = null
    // A service-wide switch: when false, no call retries, whatever withRetry it passes.
    var shouldRetry : Boolean = true

    val rateLimited: Signal<RpcServerRateLimitedException> = Signal.create()

    open suspend fun<T> makeCall(service: String, method: String, payload: JsonObject, withRetry: Boolean = true, meta: PacketMeta? = null, parser: suspend (JsonElement, CallContext) -> T): T? {
        // Retry runs only if both flags allow it; for example withRetry = true with shouldRetry =
        // false passes false.
        return retryOnTimeout(lifetime, transport, withRetry && shouldRetry) {
            makeCallRequest(service, method, payload, meta, this, parser)
        }
    }

    suspend fun<T:Any> makeCallNotNull(service: String, method: String, payload: JsonObject, withRetry: Boolean = true, meta: PacketMeta? = null, parser: suspend (JsonElement, CallContext) -> T): T {
        // A null result, whether from a literal null payload or from the parser, becomes an
        // IllegalStateException that names the service and method.
        return makeCall(service, method, payload, withRetry, meta, parser) ?: error("RPC $service/$method returns 'null' unexpectedly")
    }

    suspend fun makeCall(service: String, method: String, payload: JsonObject, withRetry: Boolean = true, meta: PacketMeta? = null): Unit? {
        return makeCall(service, method, payload, withRetry, meta, EmptyParseFn)
    }


    internal val mutex = Mutex()
    internal val ongoingRequests: MutableList<String> = ArrayList()
    // Does nothing when no checker was supplied.
    fun reportMissingApiFlag(apiFlag: ApiFlag) {
        apiFlagChecker?.reportMissingApiFlag(apiFlag)
    }
}
