package circlet.advancedSearch

import circlet.client.api.search.SearchEntityModel
import runtime.batchSource.SectionModel

/**
 * Orders the go-to sections of the search entities by their weight, highest first.
 */
internal class AdvancedSearchSourcesGotoSourcesInlinedSortedByDescendingClosure : Comparator<Pair<SectionModel, SearchEntityModel>> {
    /**
     * b is compared before a, which reverses the order: weights 3 and 7 compare as 7 against 3, so
     * 7 comes first.
     */
    override fun compare(a: Pair<SectionModel, SearchEntityModel>, b: Pair<SectionModel, SearchEntityModel>): Int =
        compareValues(b.first.weight, a.first.weight)
}
