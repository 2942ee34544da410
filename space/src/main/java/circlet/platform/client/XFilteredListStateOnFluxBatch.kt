/*
 * Exposes a searchable, sortable list whose items are fetched page by page through a batch
 * function. Search-field text is debounced and turned into a pattern matcher, then combined with
 * the current sort model. Each change of either produces a new paged list through a debounced
 * factory. Loading, readiness, elements, hasMore, total and failure are all read from whichever
 * paged list is current, and more() and reset() forward to it. Until the first list exists,
 * elements are empty, hasMore is true and isLoading is true.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.async.debouncedSuspendFn
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.map
import runtime.reactive.property.mapInit
import runtime.reactive.refComparable
import runtime.x.SortModel
import runtime.x.XSearchFieldVM
import runtime.x.XSearchFieldVMImpl
import runtime.x.XSortedFilteredListState

public class XFilteredListStateOnFluxBatch<T>(
    override val lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchSize: Int = 5,
    override val keyFn: (T) -> String,
    batchSorted: suspend (PatternMatcher, BatchInfo, SortModel?) -> Batch<T>,
    override val filterText: XSearchFieldVM,
    override val sortModel: MutableProperty<SortModel?>,
    loadImmediately: Boolean
) : Lifetimed, XSortedFilteredListState<T> {

    /**
     * Adapts a batch function that cannot sort: the sort model passed to it is dropped, and
     * loading is requested immediately.
     */
    public constructor(
        lifetime: Lifetime,
        client: ConnectionStatusSource,
        batchSize: Int = 5,
        keyFn: (T) -> String,
        batch: suspend (PatternMatcher, BatchInfo) -> Batch<T>,
        initialText: String? = null,
        initialSortModel: SortModel? = null
    ) : this(
        lifetime,
        client,
        batchSize,
        keyFn,
        { matcher, info, _ -> batch(matcher, info) },
        initialText,
        initialSortModel,
        true
    )

    /**
     * Creates its own search field from initialText, using an empty string when it is null, and
     * wraps initialSortModel in a mutable property.
     */
    public constructor(
        lifetime: Lifetime,
        client: ConnectionStatusSource,
        batchSize: Int = 5,
        keyFn: (T) -> String,
        batchSorted: suspend (PatternMatcher, BatchInfo, SortModel?) -> Batch<T>,
        initialText: String? = null,
        initialSortModel: SortModel? = null,
        loadImmediately: Boolean
    ) : this(
        lifetime,
        client,
        batchSize,
        keyFn,
        batchSorted,
        XSearchFieldVMImpl(lifetime, 0, initialText ?: ""),
        mutableProperty(initialSortModel),
        loadImmediately
    )

    // Builds a fresh paged list for each (matcher, sort) pair; rapid changes are debounced.
    private val batchedElementsDebounced: suspend (Pair<PatternMatcher, SortModel?>) -> XPagedListOnFlux<T> =
        debouncedSuspendFn(50) { (matcher, sortModel) ->
            xPagedListOnFlux(
                client,
                batchSize,
                keyFn,
                loadImmediately,
                { _, _ -> },
                { it.hasMorePages() },
                { batchSorted(matcher, it, sortModel) }
            )
        }

    /**
     * Reads the debounced text rather than the raw input, so the matcher does not change on every
     * keystroke.
     */
    val matcher: Property<PatternMatcher> = map(filterText.debounced) {
        patternMatcher(it)
    }
    /**
     * Starts as null until the first matcher and sort pair yields a list. Each later emission
     * replaces the list, so paging restarts from the first batch for the new filter or sort.
     */
    private val batchedElements: Property<XPagedListOnFlux<T>?> = this.mapInit(matcher, sortModel, null) { _, m, s ->
        batchedElementsDebounced(m to s)
    }

    override val isLoading: Property<Boolean> = flatMap(batchedElements) { it?.isLoading ?: mutableProperty(true) }
    /**
     * A list that is still loading counts as ready once it has elements. For example, 5 shown
     * items stay visible while the next page loads.
     */
    override val ready: Property<Boolean> = map(batchedElements, isLoading) { list: XPagedListOnFlux<T>?, loading: Boolean ->
        list != null && (!loading || list.elements.value.isNotEmpty())
    }

    override val elements: Property<RefComparableList<T>> =
        flatMapInit(batchedElements, emptyList<T>().refComparable(), XFilteredListStateOnFluxBatchElementsClosure())

    override val hasMore: Property<Boolean> =
        flatMapInit(batchedElements, true, XFilteredListStateOnFluxBatchHasMoreClosure())

    override val total: Property<Int?> =
        flatMapInit(batchedElements, null, XFilteredListStateOnFluxBatchTotalClosure())

    val failure: Property<String?> =
        flatMapInit(batchedElements, null, XFilteredListStateOnFluxBatchFailureClosure())

    /**
     * Does nothing while no paged list exists yet.
     */
    override suspend fun more() {
        batchedElements.value?.more()
    }

    /**
     * Resets only the current paged list and does nothing before one exists.
     */
    public suspend fun reset() {
        batchedElements.value?.reset()
    }
}
