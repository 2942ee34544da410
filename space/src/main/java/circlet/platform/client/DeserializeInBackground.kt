/*
 * Both functions run a ResolvedRecordDeserializer over every record on Dispatchers.Default,
 * outside the caller's dispatcher, and wrap the outputs in a RefTasksResult.
 */
package circlet.platform.client

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime

suspend fun <T> deserializeInBackground(
    lifetime: Lifetime,
    resolver: RefResolver,
    registry: ExtendableSerializationRegistry,
    records: List<T>,
    recordsDeserializer: ResolvedRecordDeserializer<T>
): RefTasksResult =
    withContext(Dispatchers.Default) {
        // The result keeps one entry per record, in input order.
        RefTasksResult(records.map { recordsDeserializer.deserialize(it, resolver, registry) })
    }

suspend fun <T> tryDeserializeInBackground(
    lifetime: Lifetime,
    resolver: RefResolver,
    registry: ExtendableSerializationRegistry,
    records: List<T>,
    recordsDeserializer: ResolvedRecordDeserializer<T>
): RefTasksResult =
    withContext(Dispatchers.Default) {
        // mapNotNull drops records for which tryDeserialize returns null, so three records with
        // one null yield two results.
        RefTasksResult(records.mapNotNull { recordsDeserializer.tryDeserialize(it, resolver, registry) })
    }
