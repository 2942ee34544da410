package circlet.platform.client

import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

/**
 * An arena as it was kept on disk.
 */
class PersistedArena(
    val etag: Etag,
    val etagFullyLoaded: Etag,
    val checksum: Int?,
    val records: List<JsonObject>,
    val serializer: ClientRecordsSerializer
)
