package circlet.common.calendar

import circlet.platform.api.ARecord

/**
 * A calendar record by its id and the id of its arena.
 */
data class IdAndArena(val id: String, val arenaId: String)

/**
 * The key that explodeAndSortEvents looks up the user's answers by.
 */
fun ARecord.toIdAndArena(): IdAndArena = IdAndArena(id, arenaId)
