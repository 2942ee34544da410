package circlet.platform.client.arenas

import circlet.platform.api.Arena

/**
 * Checks that [arenaId] is an id of this kind of arena.
 */
fun Arena<*>.checkArenaID(arenaId: String) {
    // A single arena's id is exactly the prefix; the ids of other arenas start with it.
    require(if (single) arenaId == prefix else arenaId.startsWith(prefix)) { "Arena id '$arenaId' does not belong to arena '$prefix'" }
}
