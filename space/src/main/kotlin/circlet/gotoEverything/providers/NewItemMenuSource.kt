package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.NewItemActionData
import circlet.common.extensions.MenuIds
import circlet.gotoEverything.GotoItem
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.reactive.untrack

/**
 * The "create new" items of the search dialog: the global create menu's items ([customMenuItems]) the user may see,
 * whose title ("New <name>") matches the query; nothing while the query is empty. All items come in one batch.
 */
class NewItemMenuSource(lifetime: Lifetime, val workspace: Workspace, override val section: SectionModel) :
    BatchSourceProviderBase<GotoItem, String>(lifetime, workspace.client),
    WeightedBatchSourceProvider<GotoItem, String> {
    override val ignorable: Boolean get() = false

    /**
     * The items come from menus held on the client; the server is never asked.
     */
    override val local: Boolean = true

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // A position means the one batch was given already.
        if (query.position != null || query.matcher.isEmpty()) return BatchSourceResponse(emptyList(), null, 0)

        // An item counts if it belongs to either the create menu or that menu's top section.
        val menus = setOf(MenuIds.globalCreateMenu, MenuIds.globalCreateMenuTopSection)
        // untrack reads each item's visibility once, without making this load follow later changes
        // to it.
        val items = customMenuItems
            .filter { item -> untrack { tracker -> item.isVisible(workspace, menus)(tracker) } }
            .mapNotNull { item ->
                val match = query.matcher.matchResult("New ${item.name}")
                // The match result becomes the item's weight, so a better title match ranks higher
                // among all sources. Zero or less means no match, and the item is dropped.
                if (match > 0) NewItemActionData(item.menu, item.name).asGotoItem(match, item, section) else null
            }
            .sortedWith(gotoItemDefaultComparator)
        // No next position, with the size and total both equal to the item count, so no further
        // batch follows.
        return BatchSourceResponse(items, null, items.size, items.size)
    }
}
