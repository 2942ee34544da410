package circlet.platform

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * Reads the arena's records once, using the arena's prefix as its id; ensureFullyLoaded runs
 * before the records are read, and withArchived is passed to that read.
 */
suspend inline fun <reified T : ARecord> getRecords(
    client: KCircletClient,
    arena: Arena<T>,
    withArchived: Boolean = false
): Sequence<T> {
    val arenaId = arena.prefix

    val ca = client.arena.lookupArena(arenaId, true)
    ca.ensureFullyLoaded()
    return ca.records(withArchived)
}

/**
 * Same as the overload above but takes the arena id directly, so nothing ties T to the arena
 * looked up.
 */
public suspend inline fun <reified T> getRecords(
    client: KCircletClient,
    arenaId: String,
    withArchived: Boolean = false
): Sequence<T>
    where T : ARecord {

    val ca = client.arena.lookupArena(arenaId, true)
    ca.ensureFullyLoaded()
    return ca.records(withArchived)
}

/**
 * Like getRecords, but returns a Property of the arena's records bound to the given lifetime.
 */
suspend inline fun <reified T> getRecordsLive(
    lifetime: Lifetime,
    client: KCircletClient,
    arena: Arena<T>,
    withArchived: Boolean = false
): Property<List<T>>
    where T : ARecord {
    val arenaId = arena.prefix

    val ca = client.arena.lookupArena(arenaId, true)
    ca.ensureFullyLoaded()
    return ca.recordsLive(lifetime, withArchived)
}

public suspend inline fun <reified T> getRecordsLive(
    lifetime: Lifetime,
    client: KCircletClient,
    arenaId: String,
    withArchived: Boolean = false
): Property<List<T>>
    where T : ARecord {

    val ca = client.arena.lookupArena(arenaId, true)
    ca.ensureFullyLoaded()
    return ca.recordsLive(lifetime, withArchived)
}

/**
 * True when every space-separated word of term occurs in text, ignoring case; an empty or
 * all-space term matches anything. For example, term "foo  Bar" gives foo and Bar, so text "bar of
 * foo" matches.
 */
fun textMatch(text: String, term: String): Boolean {
    if (term.isNotEmpty()) {
        // Repeated spaces give empty pieces, which are dropped, and duplicate words are checked
        // once.
        val queryWords = term.split(' ').map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        if (!queryWords.all { qw -> text.contains(qw, ignoreCase = true) }) return false
    }

    return true
}
