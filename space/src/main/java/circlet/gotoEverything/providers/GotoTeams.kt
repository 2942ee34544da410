/*
 * Builds go-to-everything entries for teams. teamSources wraps a batched, pattern-filtered team
 * query from the workspace API in a single provider and maps each result through gotoTeamItem,
 * which wraps the team in GoToTeamData and converts it with asGotoItem. Weights combine a match
 * score with a relevance constant by bitwise OR and then pass through withStar. gotoTeamMatch
 * scores the team name first and scores the full path only when the name score is too weak.
 */
package circlet.gotoEverything.providers

import circlet.client.api.GoToTeamData
import circlet.client.api.Navigator
import circlet.client.api.TD_Team
import circlet.client.api.impl.teams
import circlet.common.goto_.withStar
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemBatchSourceProvider
import circlet.m2.ui.ChatIcon
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.teams.path
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import runtime.batch.map
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

fun teamSources(workspace: Workspace): List<BatchSourceProvider<GotoItem, out Comparable<*>>> {
    return listOf(
        GotoItemBatchSourceProvider { batch, pattern ->
            workspace.client.api.teams()
                .query(batch, pattern)
                .map { gotoTeamItem(it) }
        }
    )
}

fun gotoTeamItem(
    team: Ref<TD_Team>,
    weight: Int? = null,
    section: SectionModel? = null,
    starred: Boolean = false,
    match: Int = 0,
    membersCount: Int? = null,
    outline: Boolean = true
): GotoItem {
    // With no explicit weight, the match score is OR'd with the same constant that gotoTeamWeight
    // uses for a positive match, then adjusted by withStar.
    return GoToTeamData(
        team,
        starred,
        membersCount
    ).asGotoItem(weight ?: withStar(match or 2097152, starred), section, outline)
}

fun GoToTeamData.asGotoItem(weight: Int, section: SectionModel? = null, outline: Boolean = true): GotoItem {
    val key = "team/${this.team.id}"
    val iconType = if (outline) CircletFontIconTypeface.TEAM_LINE_SMALL else CircletFontIconTypeface.TEAM_SMALL
    // The shown name is the resolved team's path of names joined with " / ", and the item
    // navigates to that team's id.
    val team = this.team.resolve()
    val path = team.path().joinToString(" / ") { it.name }
    return GotoItem(
        key = key,
        weight = weight,
        name = path,
        details = GotoTeam(key, this),
        icon = ChatIcon.FontIcon(iconType),
        starred = this.starred,
        tags = listOf("Team"),
        location = Navigator.team(team.id),
        section = section,
    )
}

internal fun gotoTeamMatch(team: TD_Team, matcher: PatternMatcher): Int {
    val contextMatcher = matcher.withContextSuffixes("team", "crew")
    // A weak name match falls back to matching the full team path
    val nameMatch = contextMatcher.matchResult(team.name).let { result ->
        result.takeIf { matcher.text.isEmpty() || it >= 524290 }
    }
    // A null nameMatch, meaning a weak name score with non-empty text, leads to scoring the path
    // instead.
    return nameMatch ?: teamPathMatch(team, contextMatcher)
}

private fun teamPathMatch(team: TD_Team, teamMatcher: PatternMatcher): Int {
    val path = team.path().joinToString(" / ") { it.name }
    // The cap passed to withMaxMatch is the same value the name score must reach to be used
    // directly.
    return teamMatcher.withMaxMatch(524290).matchResult(path)
}

fun gotoTeamWeight(team: TD_Team, matcher: PatternMatcher, starred: Boolean): Int {
    val match = gotoTeamMatch(team, matcher)
    // With a non-empty pattern, a score of zero or below gets the lower constant. An empty pattern
    // always gets the higher one, even when nothing matched.
    val rel = (if ((match <= 0) && !matcher.isEmpty()) 262144 else 2097152)
    val weight = match or rel
    return withStar(weight, starred)
}
