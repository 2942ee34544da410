package circlet.platform.client

import circlet.platform.api.ARecord

/**
 * The records of one update, put into record views in one batch.
 */
data class BatchArenaUpdate(val records: Iterable<ARecord>, val kind: UpdateKind)
