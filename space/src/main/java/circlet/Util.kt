/*
 * Reads every location record from the client's location arena, excluding archived ones unless
 * asked. It keeps those that pass the optional pattern matcher, the optional type and the caller's
 * predicate, and returns them sorted case-insensitively by name.
 */
package circlet

import circlet.client.api.LocationArena
import circlet.client.api.TD_Location
import circlet.common.locations.LocationType
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import runtime.matchers.PatternMatcher

suspend fun getLocations(
    client: KCircletClient,
    matcher: PatternMatcher? = null,
    type: LocationType? = null,
    withArchived: Boolean = false,
    predicate: (TD_Location) -> Boolean = { true }
): List<TD_Location> {
    // the whole location arena has to be loaded before its records are read
    val repo = client.arena.lookupArena(LocationArena.prefix, true)
    repo.ensureFullyLoaded()
    return repo.records<TD_Location>(withArchived).filter { loc ->
        (matcher?.match(loc) ?: true) &&
                (type == null || type.name == loc.type) && predicate(loc)
    }.map { x -> matcher.detailedMatchResult(x) }
        .toList()
        .sortedBy { x -> x.item.name.lowercase() }
        .map { x -> x.item }
}
