/*
 * Records outgoing API calls as Call objects, sends them to subscribers, keeps running totals of
 * server stats and can store each call. record or withResolveStats creates a Call whose key comes
 * from the seq counter. When tracking is enabled, handleCall stores the call and notifies the
 * onCall handlers. doneSuccessfully later fills in stats, response and updates, adds them to
 * briefServerStats and stores the call again. apiTrackerCalls keeps a bounded observable list fed
 * by onCall and cleared by onReset, and apiTrackerCallsWithPersistence also merges stored calls
 * into that list in key order.
 */
package circlet.platform.client

import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parse_CallData

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart

import libraries.basics.Sync
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getArray
import runtime.json.getString
import runtime.json.stringValueOrNull
import runtime.reactive.ObservableList
import runtime.reactive.ObservableMutableList
import runtime.ui
import circlet.platform.api.CallData
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResolveStats
import circlet.platform.api.ServerStats
import circlet.platform.api.UserTiming
import circlet.platform.api.aNow
import circlet.platform.api.services.ArenaResponse
import circlet.platform.client.arenas.ResolveStatsContextElement
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import runtime.defaultTimeService
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

private val log: KLogger = KLoggers.logger { "client/ApiTracker.kt" }

const val CALLS_THRESHOLD = 10_000

/**
 * A call is flagged when resolve hops exceed 2, concurrent calls exceed 20 or the response is
 * larger than 100,000; missing stats count as not suspicious.
 */
fun hasSuspicious(call: ApiTracker.Call) : Boolean {
    val suspiciousResolve: Boolean = call.resolveStats?.hops?.let { it.value > 2 } ?: false
    val suspiciousConcurrent: Boolean = call.stats.value?.concurrentCalls?.let { it > 20 } ?: false
    val suspiciousSize: Boolean = call.stats.value?.let { it.responseSize > 100_000 } ?: false
    return suspiciousResolve || suspiciousConcurrent || suspiciousSize
}

/**
 * Builds the label for the timing mark from at most five refs or arena ids. Other methods, or a
 * missing array, give an empty string. Non-string refs are dropped, but a request without arenaId
 * adds an empty entry, as in "a,,b".
 */
internal fun additionalTag(method: String, payload: JsonObject): String {
    when (method) {
        "resolveRecordsWithEtags" -> {
            val refs = payload.getArray("refs") ?: return ""
            return refs.take(5).mapNotNull { it.asValue().stringValueOrNull() }.joinToString(",")
        }
        "connectArenas" -> {
            val requests = payload.getArray("requests") ?: return ""
            return requests.take(5).joinToString(",") { it.asObject().getString("arenaId") ?: "" }
        }
        else -> return ""
    }
}

/**
 * Keeps the list at CALLS_THRESHOLD or fewer entries by removing the oldest before each add. Every
 * change goes through Sync.exec on the list itself.
 */
fun Lifetimed.apiTrackerCalls(): ObservableMutableList<ApiTracker.Call> {
    val calls = ObservableList.mutable<ApiTracker.Call>()
    ApiTracker.onReset(lifetime) {
        Sync.exec(calls) {
            calls.clear()
        }
    }
    ApiTracker.onCall(lifetime) { call ->
        Sync.exec(calls) {
            if (calls.size >= CALLS_THRESHOLD) {
                calls.removeAt(0)
            }
            calls.add(call)
        }
    }
    return calls
}

/**
 * Suspends until stored calls have been merged into the live list, until a reset comes first, or
 * until loading fails, in which case await rethrows the error.
 */
suspend fun Lifetimed.apiTrackerCallsWithPersistence(): ObservableList<ApiTracker.Call> {
    val deferred = CompletableDeferred<ObservableList<ApiTracker.Call>>()
    val calls = apiTrackerCalls()

    val ctx = CallContextImpl(ExtendableSerializationRegistry.global, null)
    // A nested lifetime lets a reset stop the loading coroutine while the outer lifetime keeps the
    // list subscriptions alive.
    val lt = lifetime.nested()
    ApiTracker.onReset(lifetime) {
        lt.terminate()
        if (!deferred.isCompleted) {
            deferred.complete(calls)
        }
    }
    // UNDISPATCHED runs the body at once on the caller's thread up to its first suspension.
    lt.launch(ui, start = CoroutineStart.UNDISPATCHED) {
        try {
            val persistence = ApiTracker.persistence
            if (persistence == null) {
                deferred.complete(calls)
                return@launch
            }
            val allJson = persistence.getAllJson()
            // Keeps only the last CALLS_THRESHOLD entries returned by getAllJson, in their
            // original order. For example, 10,005 entries leave the final 10,000.
            val existingCallsLastCallAndOnward = allJson
                .reversed()
                .let {
                    if (it.size > CALLS_THRESHOLD) it.dropLast(it.size - CALLS_THRESHOLD) else it
                }.reversed()

            for (existingCall in existingCallsLastCallAndOnward) {
                val callData = existingCall.parse_CallData(ctx)
                val call = ApiTracker.Call(callData)
                Sync.exec(calls) {
                    // A linear scan finds where to insert so the list stays sorted by key. With
                    // keys [3, 7], a stored key 5 goes to index 1. A stored key 7 sets -1 and is
                    // skipped, because a call with that key is already present.
                    var addCallToIndex = 0
                    for (otherCall in calls) {
                        if (call.key == otherCall.key) {
                            addCallToIndex = -1
                            break
                        } else if (call.key < otherCall.key) {
                            break
                        } else {
                            addCallToIndex++
                        }
                    }
                    if (addCallToIndex >= 0) {
                        calls.add(addCallToIndex, call)
                    }
                }
            }
            deferred.complete(calls)
        } catch (e: Throwable) {
            deferred.completeExceptionally(e)
        }
    }
    return deferred.await()
}

object ApiTracker {
    /**
     * While null, persist does nothing.
     */
    var persistence: Persistence? = null
    private val onCallSubscribers = mutableSetOf<(Call) -> Unit>()
    private val onResetSubscribers = mutableSetOf<() -> Unit>()
    /**
     * Source of every Call key. It advances on each record and withResolveStats call, even while
     * tracking is disabled.
     */
    var seq = 0

    /**
     * Totals over completed calls. The whole value is replaced under a lock on this property.
     */
    val briefServerStats = mutableProperty<BriefServerStats>(BriefServerStats(0, 0, 0, 0, false, null))

    private var _enabled = false

    /**
     * Enabling creates a fresh persistence and disabling drops it. Setting the current value again
     * leaves the existing persistence untouched.
     */
    var enabled: Boolean
        get() = _enabled
        set(value) {
            if (_enabled != value) {
                persistence = if (value) createPersistence() else null
                _enabled = value
            }
        }

    /**
     * When true, each new Call gets its own ResolveStats.
     */
    var resolveStatsEnabled: Boolean = false

    class Call {
        val service: String
        val method: String
        val payload: JsonObject
        val meta: PacketMeta?
        val resolveStats: ResolveStats?

        val time: Long

        /**
         * Orders calls in the merged list and names the stored entry.
         */
        var key: Int = 0

        val stats: MutableProperty<ServerStats?> = mutableProperty<ServerStats?>(null)
        var response: JsonElement? = null
        var updates: Array<ArenaResponse.Update>? = null

        constructor(service: String, method: String, payload: JsonObject, meta: PacketMeta?, resolveStats: ResolveStats?, time: Long, key: Int) {
            this.service = service
            this.method = method
            this.payload = payload
            this.meta = meta
            this.resolveStats = resolveStats

            this.time = time
            this.key = key
        }

        /**
         * Rebuilds a stored call, converting its resolve stats back from data form and restoring
         * stats, response and updates.
         */
        constructor(callData: CallData) : this(callData.service, callData.method, callData.payload, callData.meta, callData.resolveStats?.toData(), callData.time, callData.key) {
            stats.value = callData.stats
            response = callData.response
            updates = callData.updates
        }

        /**
         * Snapshot used for storage, including stats and response when they have been set.
         */
        fun getData() : CallData {
            return CallData(time, key, service, method, payload, meta, resolveStats?.toJson(), stats.value, response, updates)
        }

        /**
         * Lazy, so the timing mark starts only when first read; record reads it right after
         * reporting an enabled call.
         */
        val mark by lazy { UserTiming.start("RPC:$service/$method:${additionalTag(method, payload)}") }

        fun doneSuccessfully(stats: ServerStats?, response: JsonElement, updates: Array<ArenaResponse.Update>?) {
            this.stats.value = stats
            this.response = response
            this.updates = updates

            synchronized(briefServerStats) {
                val newServerStats = briefServerStats.value
                // limitsTokensRemaining keeps the smallest non-null value, so 50 so far and 30
                // from this call give 30, and two nulls give null. The suspicious flag reflects
                // only this call.
                briefServerStats.value = BriefServerStats(
                    newServerStats.callsCount + 1,
                    newServerStats.queriesCount + (this.stats.value?.dbQueries?.size ?: 0),
                    newServerStats.timeSpent + (this.stats.value?.timeSpent ?: 0),
                    newServerStats.responseSize + (this.stats.value?.responseSize ?: 0),
                    hasSuspicious(this),
                    listOfNotNull(newServerStats.limitsTokensRemaining, this.stats.value?.limitsTokensRemaining).minOrNull()
                )
            }

            // Stores the call again under the same key, so the stored entry gains the response and
            // stats.
            if (enabled) {
                persist(this)
            }
        }

        /**
         * Puts this call's ResolveStats into the coroutine context while block runs; without stats
         * the block runs unchanged.
         */
        suspend inline fun <T> withResolveStats(noinline block : suspend () -> T) : T {
            return if (resolveStats != null) {
                withContext(ResolveStatsContextElement(resolveStats)) {
                    block()
                }
            } else {
                block()
            }
        }
    }

    /**
     * The handler is removed when the lifetime ends.
     */
    fun onCall(lifetime: Lifetime, handler: (Call) -> Unit) {
        synchronized(onCallSubscribers) {
            onCallSubscribers.add(handler)
        }
        lifetime.add {
            synchronized(onCallSubscribers) {
                onCallSubscribers.remove(handler)
            }
        }
    }

    fun onReset(lifetime: Lifetime, handler: () -> Unit) {
        synchronized(onResetSubscribers) {
            onResetSubscribers.add(handler)
        }
        lifetime.add {
            synchronized(onResetSubscribers) {
                onResetSubscribers.remove(handler)
            }
        }
    }

    /**
     * Stores the call first, then runs each handler while holding the subscriber lock.
     */
    fun handleCall(call: Call) {
        persist(call)
        synchronized(onCallSubscribers) {
            @Suppress("LoopToCallChain")
            for (handler in onCallSubscribers) {
                handler(call)
            }
        }
    }

    /**
     * Launched on the eternal lifetime, so no caller's lifetime can cancel the write.
     */
    fun persist(call: Call) {
        persistence?.let { p ->
            launch(Lifetime.eternal, ui, block = ApiTrackerPersistClosure1x1(p, call))
        }
    }

    /**
     * The key is taken before the enabled check.
     */
    fun record(service: String, method: String, payload: JsonObject, meta: PacketMeta?): Call {
        val resolveStats: ResolveStats? = if (resolveStatsEnabled) ResolveStats() else null

        return Call(service, method, payload, meta, resolveStats, defaultTimeService.now(), seq++).apply {
            if (enabled) {
                handleCall(this)
                mark // to run lazy initializer
            }
        }
    }


    /**
     * Replaces persistence whether or not tracking is enabled, then zeroes the totals and notifies
     * reset handlers.
     */
    fun reset(contextName: String? = null) {
        persistence = createPersistence(contextName)

        synchronized(briefServerStats) {
            briefServerStats.value = BriefServerStats(0, 0, 0, 0, false, 0L)
        }

        synchronized(onResetSubscribers) {
            @Suppress("LoopToCallChain")
            for (handler in onResetSubscribers) {
                handler()
            }
        }
    }

    private fun createPersistence(contextName: String? = null): Persistence = createApiTrackerPersistence(aNow.toString(), contextName)

    /**
     * Wraps a block that is not an RPC in a Call with an empty payload so its resolve stats are
     * collected. Unlike record, the call is reported only after the block finishes, and the stats
     * are returned with the result.
     */
    suspend inline fun <T : Any> withResolveStats(service: String, method: String, noinline block : suspend () -> T) : Pair<T, ResolveStats?> {
        // the call payload is an empty JSON object
        val data = JsonNodeFactory(false)
        val rootNode = data.objectNode()
        JsonBuilderContext(rootNode, data, jsonTreeParser)
        val payload = JsonObjectWrapper(rootNode)
        val call = Call(service, method, payload, null, if (resolveStatsEnabled) ResolveStats() else null, defaultTimeService.now(), seq++)
        val result = call.withResolveStats(block)
        if (enabled) {
            handleCall(call)
        }
        return result to call.resolveStats
    }
}
