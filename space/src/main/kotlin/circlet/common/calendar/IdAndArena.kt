package circlet.common.calendar

/**
 * A calendar record by its id and the id of its arena.
 */
data class IdAndArena(val id: String, val arenaId: String)
