package circlet.gotoEverything.providers.gotoProfile

import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.SearchExpression
import circlet.workspaces.Workspace

/**
 * The conditions that a member picker of the [workspace] puts on the server's profile search: with [excludeMe],
 * not the profile of the user searching. Null when there are none.
 */
@Suppress("UNUSED_PARAMETER")
fun buildProfilesFTSDefaultExpression(workspace: Workspace, excludeMe: Boolean): SearchExpression? =
    if (excludeMe) {
        // Matches every profile whose boolean field "me" is not true, so the searching user's own
        // profile is left out.
        SearchExpression.Not(SearchExpression.Operand(BooleanSearchField("me", "", "", ""), BooleanFilter(BooleanFilterValue(true))))
    } else {
        // No condition, so the searcher's own profile can be found.
        null
    }
