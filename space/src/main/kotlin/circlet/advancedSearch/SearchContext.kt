package circlet.advancedSearch

import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchScorer
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel

/**
 * What a search runs in: the workspace, the entity it is limited to ([key], null for all), the
 * filters chosen, the section each result kind goes to (null when the kind is not shown) and the
 * expression and scorers sent along with the query.
 */
interface SearchContext {
    val key: String?
    val workspace: Workspace
    /**
     * Null may be one of the keys.
     */
    val selectedFilterKeys: Set<String?>
    val allowEmptyQuery: Boolean
    /**
     * Maps a result kind to its section; null leaves that kind out.
     */
    val sectionBuilder: (String) -> SectionModel?
    val expression: (suspend () -> SearchExpression)?
    val customScorer: List<SearchScorer>?
}
