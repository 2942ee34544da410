package circlet.platform.api

import circlet.platform.api.services.FailedRef

/**
 * The selector of a record: "arenaId/id".
 */
val ARecord.selector: String get() = "$arenaId/$id"

/**
 * The same "arenaId/id" form as a record's selector, for a failed ref.
 */
fun FailedRef.selector(): String = "$arenaId/$id"
