package circlet.platform.client.arenas

import circlet.platform.client.ResolvedRecord

/**
 * The records of an arena as they were kept on disk.
 */
data class ArenaRestoredData(
    val records: Map<String, ResolvedRecord>,
    val etag: Etag,
    val etagFullyLoaded: Etag
)
