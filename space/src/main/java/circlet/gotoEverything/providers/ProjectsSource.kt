/*
 * Turns one server page of projects matching the query text into goto items for the "projects"
 * section. Each project is resolved, wrapped as an entity hit, and turned into an item by the
 * advanced-search item extension. Paging is cursor based: the query position is sent as a string
 * cursor, and the batch's next cursor is returned for the following call.
 */
package circlet.gotoEverything.providers

import circlet.advancedSearch.CommonSearchContext
import circlet.advancedSearch.advancedSearchItemEP
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.EntityHit
import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.ProjectHitDetails
import circlet.client.api.impl.projects
import circlet.common.star.StarredItemKind
import circlet.gotoEverything.GotoItem
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel

internal class ProjectsSource(lifetime: Lifetime, private val workspace: Workspace) : BatchSourceProviderBase<GotoItem, String>(lifetime, workspace.client) {
    override val ignorable: Boolean get() = false
    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        val projects = projects(client.api)
        // The position is the cursor returned as next by the previous load, or null for the first
        // page.
        val info = BatchInfo(query.position as String?, query.batchSize)
        // A null batch yields an empty response with no next cursor and a count of zero, which
        // ends paging.
        val batch = projects.projectsBatch(info, query.matcher.text) ?: return BatchSourceResponse(emptyList(), null, 0)

        val items = batch.data.map { pr ->
            val p = pr.resolve()

            val name = query.matcher.match(p.name)
            val key = query.matcher.match(p.key.key)
            val starred = workspace.starVm.status(p.id, StarredItemKind.Project).value.starred
            val data = GoToEverythingItemProjectData(pr, key, name, starred)
            // The score stays 0.0 here; the item's weight comes from deImpl.weight(query.matcher)
            // in the gotoItem call below.
            val item = EntityHit(
                score = 0.0,
                id = pr.id,
                selector = pr.selector(),
                title = p.name,
                labels = emptyList(),
                details = ProjectHitDetails(pr)
            )
            // Both non-null assertions throw if the extension has no handler for a project hit or
            // returns no goto item.
            val deImpl = advancedSearchItemEP(item, CommonSearchContext(workspace, true))!!
            deImpl.gotoItem(deImpl.weight(query.matcher), query.matcher, SectionModel.default("projects"))!!
        }
        // The reported count is the raw batch size, which equals the item count because each
        // project maps to exactly one item.
        return BatchSourceResponse(items, batch.next, batch.data.size, batch.totalCount)
    }
}
