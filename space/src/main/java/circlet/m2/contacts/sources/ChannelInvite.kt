/*
 * Builds the search sources for picking people or teams to invite to a channel, and the server
 * search expressions they use. Both profile sources get the same channel id supplier.
 * buildInviteSearchExpression adds a filter that leaves out members of that channel, and
 * buildNewDirectMessageExpression requires notAMember to be false.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ChannelIdentifier
import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.ChannelFilterValue
import circlet.client.api.search.ChannelSearchField
import circlet.client.api.search.SearchExpression
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.gotoEverything.providers.gotoProfile.buildProfilesFTSDefaultExpression
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

/**
 * Both providers get identical arguments. The defaults are read from the workspace, and
 * secondaryTextAttributes defaults to every ProfileSecondaryTextAttribute entry.
 */
fun channelInviteSources(
    lifetime: Lifetime,
    workspace: Workspace,
    channelId: (suspend () -> String?)?,
    preferredLanguage: String = workspace.preferredLanguage.value,
    userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache,
    secondaryTextAttributes: List<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.entries
): List<BatchSourceProvider<GotoItem, out Comparable<*>>> {
    return listOfNotNull(
        ChannelInviteProfileSourceOverArena(
            lifetime, workspace, preferredLanguage, userBadgeCache, channelId, secondaryTextAttributes
        ),
        ChannelInviteProfileFTSServerSource(
            lifetime, workspace, preferredLanguage, userBadgeCache, channelId, secondaryTextAttributes
        ),
    )
}

fun channelInviteTeamSources(
    lifetime: Lifetime,
    workspace: Workspace,
    channelId: (suspend () -> String?)?,
): List<BatchSourceProvider<GotoItem, out Comparable<*>>> =
    listOf(ChannelInviteTeamSourceOverArena(lifetime, workspace, channelId))

internal suspend fun buildInviteSearchExpression(
    workspace: Workspace,
    channelId: (suspend () -> String?)?,
    excludeMe: Boolean
): SearchExpression? {
    // If there is no supplier, or the supplier yields null, there is no channel to exclude and the
    // plain profile expression is returned.
    if (channelId == null) return buildProfilesFTSDefaultExpression(workspace, excludeMe)
    val channelIdValue = channelId() ?: return buildProfilesFTSDefaultExpression(workspace, excludeMe)
    // Matches profiles whose channels field does not contain this channel id.
    val filterByChannelIdExpression = SearchExpression.Not(
        SearchExpression.Operand(
            ChannelSearchField("channels", "Channel"),
            AnyOfFilter(listOf(ChannelFilterValue(ChannelIdentifier.Id(channelIdValue)))),
        ),
    )
    
    // For example, a default And(a, b) becomes And(a, b, notInChannel), a single default x becomes
    // And(x, notInChannel), and a null default leaves the channel filter on its own.
    val expression = buildProfilesFTSDefaultExpression(workspace, excludeMe)
    return if (expression != null) {
        when (expression) {
            is SearchExpression.And -> SearchExpression.And(expression.subExpressions + filterByChannelIdExpression)
            else -> SearchExpression.And(listOf(expression, filterByChannelIdExpression))
        }
    } else {
        filterByChannelIdExpression
    }
}

/**
 * A top-level And from the default expression is flattened, so the notAMember operand sits beside
 * its parts instead of being nested one level down.
 */
internal fun buildNewDirectMessageExpression(workspace: Workspace, excludeMe: Boolean): SearchExpression? {
    val baseExpressions =
        when (val baseExpression = buildProfilesFTSDefaultExpression(workspace, excludeMe)) {
            null -> null
            is SearchExpression.And -> baseExpression.subExpressions ?: listOf(baseExpression)
            else -> listOf(baseExpression)
        }
    val expressions = listOfNotNull(
        SearchExpression.Operand(
            BooleanSearchField("notAMember", "", "", ""),
            BooleanFilter(BooleanFilterValue(false)),
        ),
        ) + (baseExpressions ?: emptyList())
    // The list always holds the notAMember operand, so size 1 means there was no base expression.
    // A null base returns the bare operand, while And(a, b) gives And(notAMember, a, b).
    return if (expressions.size == 1) expressions[0] else SearchExpression.And(expressions)
}
