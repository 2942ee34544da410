/*
 * Supplies a plain search context for a workspace: no key, selected filters, expression or custom
 * scorers, and sections built by the default section factory from their name. Empty queries are
 * allowed unless the caller passes false.
 */
package circlet.advancedSearch

import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchScorer
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel

class CommonSearchContext(
    override val workspace: Workspace,
    override val allowEmptyQuery: Boolean = true
) : SearchContext {
    override val key: String? = null
    override val selectedFilterKeys: Set<String> = emptySet()
    override val sectionBuilder: (String) -> SectionModel = { SectionModel.default(it) }
    override val expression: (suspend () -> SearchExpression)? = null
    override val customScorer: List<SearchScorer>? = null
}
