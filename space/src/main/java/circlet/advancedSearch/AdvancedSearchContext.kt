/*
 * Carries the parameters of one advanced search: the entity key, workspace, selected filters,
 * lazily built query text and preview, and a suspending expression supplier. Two contexts count as
 * equal when they share the key, the set of filter keys and the query string.
 */
package circlet.advancedSearch

import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchScorer
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel

class AdvancedSearchContext(
    override val key: String?,
    override val workspace: Workspace,
    selectedFilterKeys: List<String?>,
    override val allowEmptyQuery: Boolean,
    private val queryStringBuilder: () -> String,
    private val queryPreviewBuilder: () -> String,
    override val expression: suspend () -> SearchExpression
) : SearchContext {
    /**
     * The builder runs once, on first read, which can happen inside equals.
     */
    val queryString: String by lazy { queryStringBuilder() }
    val queryPreview: String by lazy { queryPreviewBuilder() }
    /**
     * Stored as a set, so order and duplicates are ignored: ["a","b","a"] equals ["b","a"].
     */
    override val selectedFilterKeys: Set<String?> = selectedFilterKeys.toSet()
    override val sectionBuilder: (String) -> SectionModel = SectionModel::default
    override val customScorer: List<SearchScorer>? = null

    /**
     * Compares the key, the selected filter keys themselves and the query string.
     */
    override fun equals(other: Any?): Boolean {
        val otherContext = other as? AdvancedSearchContext
        return otherContext != null &&
                this.key == otherContext.key &&
                this.selectedFilterKeys == otherContext.selectedFilterKeys &&
                this.queryString == otherContext.queryString
    }

    override fun hashCode(): Int {
        // The query string is left out, so contexts that differ only in query share a hash; this
        // still agrees with equals. A null key hashes to 0.
        return this.key.hashCode() xor this.selectedFilterKeys.hashCode()
    }
}
