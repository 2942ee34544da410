package circlet.platform.client.arenas

import circlet.platform.api.ARecord

/**
 * A record changed on the client ahead of the server, at arena version [etag].
 */
data class OptimisticRecord(val record: ARecord, val etag: Etag)
