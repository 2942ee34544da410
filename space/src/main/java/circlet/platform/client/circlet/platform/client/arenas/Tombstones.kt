/*
 * Turns refs into tombstone records and converts them to and from JSON. tombstoneRecord builds the
 * record and its JSON through serializeTombstone. That JSON carries the marker key, plus an
 * optional failure reason stored under its own key. Both deserialize functions check that marker
 * and return null without it, so callers can try them on any record JSON. The private key
 * constants keep the writer and the readers in step.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.CallContextImpl
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown

import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.get
import runtime.json.getBoolean
import runtime.json.getString
import runtime.json.jsonObjectNode

fun tombstoneRecord(client: KCircletClient, cache: ArenasCache, ref: Ref<*>, failureReason: ArenasFailureReason?): ResolvedRecord {
    val context = CallContextImpl(client.registry, client.arena)
    val record = client.registry.arenasRegistry.tombstone(ref as Ref<ARecord>, context)
    val arena = cache.get(ref.arenaId)

    // If the ref's arena is not in the cache, the record gets EtagUnknown.
    val etag = arena?.etag ?: EtagUnknown
    val json = serializeTombstone(ref, failureReason, client.registry)
    // The true marks the result as a tombstone, and context.refs holds the refs collected while
    // the tombstone was built.
    return ResolvedRecord(record, json, etag, context.refs, true, failureReason)
}

private fun serializeTombstone(ref: Ref<*>, failureReason: ArenasFailureReason?, registry: ExtendableSerializationRegistry): JsonObject {
    // ClientFailureReason values are rejected here, so only API reasons are ever written to JSON.
    require(failureReason !is ClientFailureReason) { "Only failure reason from API can be persisted: $failureReason" }

    return jsonObjectNode {
        put("id", ref.id)
        put("arenaId", ref.arenaId)
        put(TombstoneKey, true)

        if (failureReason != null) {
            put(FailureReasonKey, jsonObjectNode {
                // The class name is written next to the registry's own fields for the reason.
                put("className", failureReason::class.simpleName)
                registry.serialize(failureReason, failureReason::class, this)
            })
        }
    }
}

suspend fun <T : ARecord> deserializeTombstoneRecord(
    json: JsonObject,
    etag: Etag,
    context: CallContext
): ResolvedRecord? {
    // Only an explicit true counts, so a missing or false marker gives null. A marked object
    // without an id or arenaId string throws.
    if (json.getBoolean(TombstoneKey) == true) {
        val record = context.registry.arenasRegistry.tombstone(Ref<T>(json.getString("id")!!, json.getString("arenaId")!!), context)
        // The failure reason is null when its key is absent or its value is not an object;
        // otherwise it comes from tryDeserialize.
        val failureReason = json[FailureReasonKey]?.asObject()?.let { context.registry.tryDeserialize<ArenasFailureReason>(it, context) }
        return ResolvedRecord(record, json, etag, context.refs, true, failureReason)
    }
    return null
}

/**
 * Works like deserializeTombstoneRecord but returns only the record, with no etag and no failure
 * reason.
 */
fun <T : ARecord> deserializeTombstone(
    json: JsonObject,
    context: CallContext
): ARecord? {
    if (json.getBoolean(TombstoneKey) == true) {
        return context.registry.arenasRegistry.tombstone(Ref<T>(json.getString("id")!!, json.getString("arenaId")!!), context)
    }
    return null
}

private const val TombstoneKey = "__ts__"
private const val FailureReasonKey = "__fr__"

/**
 * True only for a Failed record whose reason is one of the two client-side cache-miss reasons;
 * every other state gives false.
 */
fun OptionalRecord<*>.isNotFoundInCache(): Boolean = this is OptionalRecord.Failed && (this.reason is ClientFailureReason.ArenaNotFoundInCache || this.reason is ClientFailureReason.RefNotFoundInCache)
