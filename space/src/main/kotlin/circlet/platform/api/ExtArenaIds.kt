package circlet.platform.api

/**
 * The id of the arena that holds the records extending the parent record [parentRecordId]: the arena's prefix and
 * the parent's id, with the parent's arena id between them when one is given.
 */
fun ExtArena<*>.arenaIdForExtRecord(parentRecordId: String, parentArenaId: String?): String =
    if (parentArenaId == null) prefix + parentRecordId else "$prefix$parentArenaId/$parentRecordId"

/**
 * [arenaIdForExtRecord] of [arena], in the form that takes the arena first.
 */
@JvmName("arenaIdForExtRecordOf")
fun arenaIdForExtRecord(arena: ExtArena<*>, parentRecordId: String, parentArenaId: String?): String =
    arena.arenaIdForExtRecord(parentRecordId, parentArenaId)

/**
 * The parent record's id that [arenaIdForExtRecord] put into [arenaId].
 */
fun recordIdFromExtArenaId(arenaId: String, arena: ExtArena<*>): String =
    arenaId.removePrefix(arena.prefix).substringAfterLast('/')
