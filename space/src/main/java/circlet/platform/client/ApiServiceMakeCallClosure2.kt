/*
 * Runs one RPC call for a service method and folds its response into the client arenas before
 * returning the parsed result. The call is recorded with ApiTracker and its key kept in the
 * service's ongoing-request set while the transport call runs. After that, update records are
 * deserialized and grouped by arena, refs from the response context are resolved, and the records
 * are applied to each arena as optimistic updates. UserTiming marks bracket each phase, and the
 * response mark is shared with the response closure through an AtomicReference.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Mark
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResponsePacket
import circlet.platform.api.UserTiming
import circlet.platform.api.nowMs
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.ClientArenaImpl
import circlet.platform.client.arenas.OptimisticRecord
import circlet.platform.client.arenas.ResolveStatsContextElement
import circlet.platform.client.arenas.etag
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import runtime.RpcServerRateLimitedException
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

/**
 * Callable as a plain suspend function, so it can be handed to code that expects a suspend lambda
 * returning the call's result.
 */
internal class ApiServiceMakeCallClosure2(
    private val service: String,
    private val method: String,
    private val payload: JsonObject,
    private val meta: PacketMeta,
    private val apiService: ApiService,
    private val parse: suspend (JsonElement, circlet.platform.api.CallContext) -> Any?
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val started = nowMs
        val call = ApiTracker.record(service, method, payload, meta)
        apiService.mutex.withLock {
            // Keys are added and removed under the same mutex, so the set size read in the finally
            // block counts calls that are in flight at the same time.
            apiService.ongoingRequests.add(call.mark.key)
        }
        val requestMark = UserTiming.start(call.mark.key + ": request [trace]")
        val responseMark = AtomicReference<Mark?>(null)

        val response = try {
            try {
                apiService.transport.rpc(
                    service + "/" + method,
                    payload,
                    meta,
                    apiService.timeout,
                    ApiServiceMakeCallRspClosure2x1(apiService, requestMark, responseMark, call, parse)
                )
            } catch (t: RpcServerRateLimitedException) {
                // Observers are notified first, and the exception is then rethrown so the caller
                // still fails; the finally block below runs either way.
                apiService.rateLimited.fire(t)
                throw t
            }
        } finally {
            apiService.mutex.withLock {
                // The size is read before this call's key is removed, so the count includes this
                // call itself, e.g. 3 when two others are also running.
                call.stats.value?.concurrentCalls = apiService.ongoingRequests.size
                apiService.ongoingRequests.remove(call.mark.key)
            }
        }

        val rsp = response
        val deserializeMark = UserTiming.start(call.mark.key + ": deserialize [trace]")
        // Null when the response has no updates, in which case the lookup loop is skipped. Records
        // that fail to deserialize are dropped by mapNotNull, and each kept record carries the
        // etag of its own update.
        val recordsByArena = rsp.updates?.groupBy(
            keySelector = { it.arenaId },
            valueTransform = {
                val updateEtag = etag(it.etag)
                it.records.mapNotNull { record ->
                    val className = record.get("className")?.asValue()?.stringValue()
                    val detMark = UserTiming.start(call.mark.key + ": deserialize " + className + " [trace]")
                    apiService.registry.tryDeserialize<ARecord>(record, rsp.value.context)?.let { OptimisticRecord(it, updateEtag) }
                        .also { UserTiming.end(detMark) }
                }
            }
        )
        UserTiming.end(deserializeMark)

        val resolveMark = UserTiming.start(call.mark.key + ": arenas resolve [trace]")
        val resolveStats = call.resolveStats
        // Refs are resolved before the records are applied to the arenas.
        if (resolveStats != null) {
            // resolve inside a context that collects the call's resolve statistics
            withContext(
                ResolveStatsContextElement(resolveStats),
                ApiServiceMakeCallInvokeSuspendInlinedWithResolveStatsClosure2x1(apiService, rsp, call)
            )
        } else {
            apiService.arena.resolveRefsOrFetch(rsp.value.context.refs.toList(), false, call.mark.key)
        }

        UserTiming.end(resolveMark)

        val lookupMark = UserTiming.start(call.mark.key + ": arenas lookup [trace]")
        recordsByArena?.forEach { (arenaId, records) ->
            val arenaMark = UserTiming.start(call.mark.key + ": " + arenaId + " arena lookup")
            // Throws ClassCastException if the looked-up arena is not a ClientArenaImpl.
            val arena = apiService.arena.lookupArena(arenaId, trace = call.mark.key) as ClientArenaImpl

            // Each group value is a list of per-update lists, so it is flattened into one batch
            // per arena.
            arena.unsafeApplyOptimisticUpdateFromResponse(records.flatten())
            UserTiming.end(arenaMark)
        }
        UserTiming.end(lookupMark)

        val packet = rsp.value.packet
        packet?.let {
            packet.stats?.let {
                // Client time also covers deserialization and resolving, not only the network
                // round trip.
                it.clientTime = nowMs - started
            }
            call.doneSuccessfully(packet.stats, packet.payload, packet.updates)
            responseMark.get()?.let { UserTiming.end(it) }
            UserTiming.end(call.mark, call.stats.value?.timeSpent?.toString() ?: "")
        }
        // The result is returned even when there is no packet, in which case the call is never
        // marked as done.
        return rsp.value.result
    }
}
