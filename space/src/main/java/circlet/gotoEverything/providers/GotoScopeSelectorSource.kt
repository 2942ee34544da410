/*
 * Offers at most one "Limit the search to" suggestion: a searchable scope whose title starts with
 * the last typed word or the last two words. load checks that search is ready, builds the
 * candidate patterns with matchPatterns, and keeps the listed scopes the user may search. It pairs
 * each scope with its first matching pattern, sorts the pairs with the comparator and returns the
 * top pair as a single item, or an empty response.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoScope
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.reactive.untrack

class GotoScopeSelectorSource(lifetime: Lifetime, val workspace: Workspace, override val section: SectionModel) :
    BatchSourceProviderBase<GotoItem, String>(lifetime, workspace.client),
    WeightedBatchSourceProvider<GotoItem, String> {
    override val ignorable: Boolean get() = false

    override val local: Boolean =  true

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // With no position the offset is an empty string, and both empty responses send it back
        // unchanged.
        val offset = query.position ?: ""

        // No suggestion is offered until both the goto and full-text search indexes report ready,
        // or when the query's matcher is empty.
        if (!workspace.search.gotoReady.value || !workspace.search.ftsReady.value || query.matcher.isEmpty())
            return BatchSourceResponse(emptyList(), offset, 0)

        val parsedPatterns: List<String> = matchPatterns(query.matcher)
        val scopes = workspace.search.allAvailableScopes(workspace).value
            .filter { scope -> scope.showInScopeList && untrack { scope.canSearchScope(it, workspace, false) } }
        // Patterns are tried in list order, so the two-word pattern wins over the one-word
        // pattern, and the prefix test ignores case.
        val matches = scopes
            .mapNotNull { scope -> parsedPatterns.firstOrNull { scope.title(workspace).startsWith(it, true) }?.let { scope to it } }
            .sortedWith(GotoScopeSelectorSourceLoadInlinedCompareByClosure<Pair<GotoScope, String>>()).firstOrNull()

        if (matches != null) {
            val (scope, matchedPattern) = matches
            // The next position is the offset plus one, and an offset that is not a number counts
            // as 0: an empty offset gives "1", and "4" gives "5".
            return BatchSourceResponse(
                items = listOf(
                    GotoItem(
                        "goto-best-matched-scope-${scope.key}",
                        Int.MAX_VALUE / 2,
                        "Limit the search to",
                        details = GotoScopeDetails(scope, matchedPattern)
                    )
                ),
                position = ((offset.toIntOrNull() ?: 0) + 1).toString(),
                total = 1,
                count = 1
            )
        } else {
            return BatchSourceResponse(emptyList(), offset, 0)
        }
    }
}

private fun matchPatterns(matcher: PatternMatcher): List<String> {
    // the last two tokens joined together, and the last token alone
    val twoWordsPattern =
        if (matcher.tokens.size > 1) matcher.tokens.drop(matcher.tokens.size - 2).take(2).joinToString(" ") else null
    val oneWordPattern = matcher.tokens.last()

    // For tokens a, b, c this returns "b c" and then "c"; for one token it returns only that
    // token.
    return listOfNotNull(twoWordsPattern, oneWordPattern)
}
