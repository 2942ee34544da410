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

private val log: KLogger = KLoggers.logger { "client/ApiTracker.kt" }

const val CALLS_THRESHOLD = 10_000

fun hasSuspicious(call: ApiTracker.Call) : Boolean {
    // A call is flagged when resolving takes more than 2 hops, more than 20 calls run
    // concurrently, or the response exceeds 100,000.
    val suspiciousResolve: Boolean = call.resolveStats?.hops?.let { it.value > 2 } ?: false
    val suspiciousConcurrent: Boolean = call.stats.value?.concurrentCalls?.let { it > 20 } ?: false
    val suspiciousSize: Boolean = call.stats.value?.let { it.responseSize > 100_000 } ?: false
    return suspiciousResolve || suspiciousConcurrent || suspiciousSize
}

internal fun additionalTag(method: String, payload: JsonObject): String {
    when (method) {
        "resolveRecordsWithEtags" -> {
            val refs = payload.getArray("refs") ?: return ""
            // Only the first five refs are used; entries that are not strings are skipped.
            return refs.take(5).mapNotNull { it.asValue().stringValueOrNull() }.joinToString(",")
        }
        "connectArenas" -> {
            val requests = payload.getArray("requests") ?: return ""
            return requests.take(5).joinToString(",") { it.asObject().getString("arenaId") ?: "" }
        }
        else -> return ""
    }
}

fun Lifetimed.apiTrackerCalls(): ObservableMutableList<ApiTracker.Call> {
    val calls = ObservableList.mutable<ApiTracker.Call>()
    ApiTracker.onReset(lifetime) {
        Sync.exec(calls) {
            calls.clear()
        }
    }
    ApiTracker.onCall(lifetime) { call ->
        Sync.exec(calls) {
            // Drops the oldest call, so the list never holds more than CALLS_THRESHOLD entries.
            if (calls.size >= CALLS_THRESHOLD) {
                calls.removeAt(0)
            }
            calls.add(call)
        }
    }
    return calls
}

suspend fun Lifetimed.apiTrackerCallsWithPersistence(): ObservableList<ApiTracker.Call> {
    val deferred = CompletableDeferred<ObservableList<ApiTracker.Call>>()
    val calls = apiTrackerCalls()

    val ctx = CallContextImpl(ExtendableSerializationRegistry.global, null)
    val lt = lifetime.nested()
    // A reset cancels the loading job and releases the caller with whatever calls have been
    // gathered so far.
    ApiTracker.onReset(lifetime) {
        lt.terminate()
        // The completion check is needed because the load may already have completed the deferred.
        if (!deferred.isCompleted) {
            deferred.complete(calls)
        }
    }
    // Starts undispatched so loading begins before this function suspends on the deferred.
    lt.launch(ui, start = CoroutineStart.UNDISPATCHED) {
        try {
            val persistence = ApiTracker.persistence
            if (persistence == null) {
                deferred.complete(calls)
                return@launch
            }
            val allJson = persistence.getAllJson()
            // Keeps only the newest CALLS_THRESHOLD entries: with 10,005 stored, the first five
            // are dropped and order is kept.
            val existingCallsLastCallAndOnward = allJson
                .reversed()
                .let {
                    if (it.size > CALLS_THRESHOLD) it.dropLast(it.size - CALLS_THRESHOLD) else it
                }.reversed()

            for (existingCall in existingCallsLastCallAndOnward) {
                val callData = parse_CallData(existingCall, ctx)
                val call = ApiTracker.Call(callData)
                Sync.exec(calls) {
                    // Inserts by ascending key, assuming calls is already sorted; a key already
                    // present is skipped, so live calls are not duplicated.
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
