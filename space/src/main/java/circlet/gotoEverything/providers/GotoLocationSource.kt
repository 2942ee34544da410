/*
 * Searches workspace locations in the arena and marks the ones the current user belongs to. At
 * construction it follows the signed-in user, subscribes to that user's profile locations and
 * stores the latest record in myLocations. Each change to that record fires updated, so the batch
 * source reloads and the marks stay current. loadFromArena drops archived locations and matches
 * each slash-separated path. Matches become weighted items, starred when the location is the
 * user's own, and the result is sorted.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceOverArena
import circlet.client.api.GoToLocationData
import circlet.client.api.LocationArena
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_Location
import circlet.common.goto_.withStar
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.gotoLocationScope
import circlet.gotoEverything.toSectionModel
import circlet.platform.api.toRef
import circlet.platform.client.property
import circlet.platform.metrics.Telemetry
import circlet.teams.locations
import circlet.teams.slashSeparatedPath
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.reactive.fire
import runtime.reactive.forEach
import runtime.reactive.mutableProperty
import runtime.reactive.view

class GotoLocationSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    telemetry: Telemetry?,
    override val section: SectionModel = gotoLocationScope.toSectionModel(workspace)
) : BatchSourceOverArena<GotoItem, TD_Location>(lifetime, workspace.client, LocationArena, false, telemetry, false), WeightedBatchSourceProvider<GotoItem, Int> {

    /**
     * Stays null until the profile record arrives; while null, no location counts as the user's
     * own.
     */
    private val myLocations = mutableProperty<ProfileLocationsRecord?>(null)

    init {
        // view restarts the block with a fresh lifetime for each user value, which ends the
        // previous user's subscription.
        workspace.me.view(lifetime) { lt, user ->
            launch(lt, Ui) {
                user.toRef(client.arena).locations().property(client).forEach(lt) { myLocations.value = it }
            }
        }
        myLocations.forEach(lifetime) { updated.fire() }
    }

    override suspend fun loadFromArena(lifetime: Lifetime, matcher: PatternMatcher, records: Sequence<TD_Location>): Sequence<GotoItem> {
        // An empty query yields no items at all, not every location.
        if (matcher.isEmpty()) return emptySequence()
        val myLocationsSet = myLocations.value?.locations?.mapNotNull { it.location?.id }?.toSet() ?: emptySet()
        // Adds "location" and "place" as context suffixes to the query.
        val readyMatcher = matcher.withContextSuffixes(*arrayOf("location", "place"))
        return records
            .filter { !it.archived }
            .mapNotNull { location ->
                val path = location.slashSeparatedPath()
                // A result above zero counts as a match; zero or below drops the location.
                val badness = readyMatcher.matchResult(path)!!
                if (badness > 0) {
                    val isMyLocation = myLocationsSet.contains(location.id)
                    GoToLocationData(location.toRef(client.arena), isMyLocation)
                        .asGotoItem(withStar(badness or 0x80, isMyLocation), section)
                } else {
                    null
                }
            }
            .sortedWith(gotoItemDefaultComparator)
    }
}
