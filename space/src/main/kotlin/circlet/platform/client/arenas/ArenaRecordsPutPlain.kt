package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ClientArenaRecordsCache

/**
 * The same as the extension form, with the cache passed as an argument.
 */
fun putActualRecords(cache: ClientArenaRecordsCache, actual: Collection<ResolvedRecord>) = cache.putActualRecords(actual)

fun putOutdatedRecords(cache: ClientArenaRecordsCache, outdated: Collection<ResolvedRecord>): List<ARecord> = cache.putOutdatedRecords(outdated)
