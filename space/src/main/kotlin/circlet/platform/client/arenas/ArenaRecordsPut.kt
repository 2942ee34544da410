package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.Record
import circlet.platform.client.arenas.ServerRecord

/**
 * Takes the records as the arena's current ones; the client's change of a record is dropped once
 * the server's version is not older than it.
 */
fun ClientArenaRecordsCache.putActualRecords(actual: Collection<ResolvedRecord>) {
    actual.forEach {
        val id = it.record.id
        // A client change survives only if its etag is newer than the server's; otherwise the
        // server version replaces it.
        val optimistic = records[id]?.optimistic?.takeIf { o -> o.etag > it.etag }
        records[id] = Record(optimistic, ServerRecord.Actual(it.record, it.isTombstone, it.failureReason))
    }
}

/**
 * Takes records of an older version; they are asked again when needed. Gives the records taken.
 */
fun ClientArenaRecordsCache.putOutdatedRecords(outdated: Collection<ResolvedRecord>): List<ARecord> {
    // An actual server record is never overwritten by an outdated one, and such records are not in
    // the result.
    val taken = outdated.filter { records[it.record.id]?.server !is ServerRecord.Actual }
    taken.forEach {
        val id = it.record.id
        // The client's pending change is kept as it is.
        records[id] = Record(records[id]?.optimistic, ServerRecord.Outdated(it.record, it.isTombstone, it.failureReason, it.etag))
    }
    return taken.map { it.record }
}

fun getOutdated(cache: ClientArenaRecordsCache): List<Ref<ARecord>> = cache.outdated
