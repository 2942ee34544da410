package circlet.gotoEverything.providers

import circlet.advancedSearch.SearchContext
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItem
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.routing.Location

/**
 * The sandbox section of the search dialog (offered to internal organisations only): the UI sandbox's page, when
 * its title matches the query; nothing while the query is empty.
 */
class SandboxSource(lifetime: Lifetime, val context: SearchContext, override val section: SectionModel) :
    BatchSourceProviderBase<GotoItem, String>(lifetime, context.workspace.client),
    WeightedBatchSourceProvider<GotoItem, String> {
    override val ignorable: Boolean get() = false

    override val local: Boolean = true

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // Any position means the one item was given already; an empty query shows nothing.
        if (query.position != null || query.matcher.isEmpty()) return BatchSourceResponse(emptyList(), null, 0)
        val match = query.matcher.matchResult(TITLE)
        // Zero or less means the title does not match the query.
        if (match <= 0) return BatchSourceResponse(emptyList(), null, 0)
        val location = Location(Navigator.UI_SANDBOX)
        // The route constant serves as both the key and the page, so the entry keeps one key
        // across queries. Its weight is the match result, so a closer match ranks it higher.
        val item = GotoItem(key = Navigator.UI_SANDBOX, weight = match, name = TITLE, section = section, location = location)
        return BatchSourceResponse(listOf(item), null, 1, 1)
    }

    private companion object {
        const val TITLE = "UI sandbox"
    }
}
