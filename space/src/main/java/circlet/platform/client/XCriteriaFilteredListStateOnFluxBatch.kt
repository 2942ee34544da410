/*
 * Keeps a sorted, filtered list that is filled by paged batch loads, and builds a new pager
 * whenever the debounced search text, the criteria or the sort model changes. The exposed loading,
 * element, hasMore and total properties all follow the current pager through flatMap, so a rebuild
 * switches them together. more and reset act only on the pager current at the time of the call.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.property.flatMap
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.map
import runtime.x.SortModel
import runtime.x.XSearchFieldVM
import runtime.x.XSortedFilteredListState

class XCriteriaFilteredListStateOnFluxBatch<T : Any, C : Any>(
    override val lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchSize: Int = 5,
    override val keyFn: (T) -> String,
    batchSorted: suspend (PatternMatcher, C, BatchInfo, SortModel) -> Batch<T>,
    override val filterText: XSearchFieldVM,
    val criteria: Property<C>,
    override val sortModel: MutableProperty<SortModel>,
    loadImmediately: Boolean
) : Lifetimed, XSortedFilteredListState<T> {

    // a new paged list is built whenever the debounced text, the criteria or the sort order changes
    private val batchedElements = map(filterText.debounced, criteria, sortModel) { text, criteria, sort ->
        debounced(xPagedListOnFlux(client, batchSize, keyFn, loadImmediately) { info ->
            batchSorted(patternMatcher(text), criteria, info, sort)
        })
    }

    override val isLoading: Property<Boolean> = flatMap(batchedElements) { it.isLoading }
    override val elements: Property<RefComparableList<T>> = flatMap(batchedElements) { it.elements }
    /**
     * Ready once loading stops, or earlier if elements already arrived; for example, still loading
     * with 3 elements gives true.
     */
    override val ready: Property<Boolean> = map(elements, isLoading) { e, l -> !l || e.isNotEmpty()  }
    /**
     * flatMapInit starts hasMore at true before any pager reports.
     */
    override val hasMore: Property<Boolean> = flatMapInit(batchedElements, true) { it.hasMore }

    /**
     * Null stands for a total not yet known.
     */
    override val total: Property<Int?> = flatMapInit(batchedElements, null) { it.total }

    /**
     * A pager replaced later by a text, criteria or sort change no longer drives the exposed
     * properties.
     */
    override suspend fun more() {
        batchedElements.value.more()
    }

    suspend fun reset(){
        batchedElements.value.reset()
    }
}
