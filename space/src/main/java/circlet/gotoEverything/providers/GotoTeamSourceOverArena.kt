/*
 * Supplies team results for goto search from the team arena, as items that link to each team. With
 * empty query text it lists only starred, non-archived teams, sorted by name. Otherwise it scores
 * every non-archived team against the matcher, keeps those with a positive score, weights them by
 * match and star state, and sorts them with the default item comparator.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceOverArena
import circlet.batchSource.BatchSourceStarsLoader
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.common.star.StarredItemKind
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.gotoTeamScope
import circlet.gotoEverything.toSectionModel
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher

open class GotoTeamSourceOverArena(lifetime: Lifetime, private val workspace: Workspace, telemetry: Telemetry?, override val section: SectionModel = gotoTeamScope.toSectionModel(workspace)) :
    BatchSourceOverArena<GotoItem, TD_Team>(lifetime, workspace.client, TeamArena.prefix, false, telemetry),
    WeightedBatchSourceProvider<GotoItem, Int> {
    /**
     * Star lookups in both branches go through this loader, which is built for the team kind of
     * starred item.
     */
    private val starsLoader = BatchSourceStarsLoader(StarredItemKind.Team, lifetime, workspace.client, telemetry)
    override suspend fun loadFromArena(lifetime: Lifetime, matcher: PatternMatcher, records: Sequence<TD_Team>): Sequence<GotoItem> {
        // The whole computation runs inside one timing event, labelled with the query text.
        UserTiming.event("GotoTeamSourceOverArena.loadFromArena(${matcher.text})") {
            return if (matcher.text.isEmpty()) {
                records
                    .filter { !it.archived }
                    .filter { it.id in starsLoader.getStarred() }
                    .sortedBy { it.name }
                    .map { Ref<TD_Team>(it.id, it.arenaId, client.arena) . let { gotoTeamItem(it, section = section, starred = true) } }
            } else {
                // This is reached only with non-empty text, and a matcher that still reports empty
                // yields no teams.
                if (matcher.isEmpty()) emptySequence()
                else records
                    .filter { !it.archived }
                    .mapNotNull { team ->
                        val score = gotoTeamMatch(team, matcher)
                        // A score of zero or less means the team does not match, and it is
                        // dropped.
                        if (score > 0) {
                            // The star state feeds both the weight and the starred flag on the
                            // item.
                            val isStarred = team.id in starsLoader.getStarred()
                            Ref<TD_Team>(team.id, team.arenaId, client.arena).let { gotoTeamItem(it, weight = gotoTeamWeight(team, matcher, isStarred), section = section, starred = isStarred, match = score) }
                        } else null
                    }
                    .sortedWith(gotoItemDefaultComparator)
            }
        }
    }
}
