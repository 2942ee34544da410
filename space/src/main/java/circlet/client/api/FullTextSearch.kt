/*
 * Declares the full-text search API. Clients can list the searchable entity models, fetch a single
 * hit by entity key and id, or run a paged search that returns batches of EntityHit. Both search
 * calls take the same inputs: a key, the text pattern, BatchInfo for paging, an optional
 * SearchExpression filter, optional scorers, and a flag that allows an empty query. Each search
 * call is tied through ApiFlagAnnotation to a flag in the nested Flags set.
 */
package circlet.client.api

import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchScorer
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

public interface FullTextSearch : Api {
    public suspend fun searchEntities(): Batch<SearchEntityModel>
    /**
     * The result is nullable, so callers must handle a missing hit.
     */
    public suspend fun hitById(entityKey: String, id: String): EntityHit?

    @ApiFlagAnnotation(cls = Flags.SearchCustomScorer::class)
    public suspend fun searchData(key: String, pattern: String, batchInfo: BatchInfo, expression: SearchExpression?, scorer: List<SearchScorer>? = null, allowEmptyQuery: Boolean = false): Batch<EntityHit>

    /**
     * Takes the same parameters as searchData, but it is gated by QuickSearch rather than
     * SearchCustomScorer.
     */
    @ApiFlagAnnotation(cls = Flags.QuickSearch::class)
    public suspend fun quickSearchData(key: String, pattern: String, batchInfo: BatchInfo, expression: SearchExpression?, scorer: List<SearchScorer>? = null, allowEmptyQuery: Boolean = false): Batch<EntityHit>

    /**
     * Groups the flags under the "fts" namespace. Each flag takes a number, with 1 to 10 used here
     * and none repeated, plus an on-premise version constant.
     */
    public object Flags : ApiFlags("fts") {
        public object AdditionalAdvancedSearchItems : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        public object BasicAdvancedSearchFilters : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        public object FTSTechDebt : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        public object IssueSearchTrafficRevised : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        public object SearchCustomScorer : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        public object SearchCommitsScope : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        public object QuickSearch : ApiFlag(7, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        public object ProfilesServerScoring : ApiFlag(8, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        public object KbServerScoring : ApiFlag(9, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        public object JobsSearchProvider : ApiFlag(10, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }
}
