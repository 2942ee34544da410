/*
 * Presents a server-backed paged list as a filtered list state driven by a search field. Each
 * debounced filter text builds a fresh paged list, and the loading, readiness, element and
 * has-more properties are derived from the list that last finished loading; more() asks the
 * current list for its next page.
 */
package circlet.platform.client.pagedListImpl

import circlet.platform.client.ConnectionStatusSource
import circlet.platform.client.pagedList
import runtime.reactive.BatchIterable
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.emptyRefComparableList
import runtime.reactive.ifLoaded
import runtime.reactive.isReady
import runtime.reactive.loadingHandler
import runtime.reactive.property
import runtime.x.XFilteredListState
import runtime.x.XSearchFieldVM

class FilteredListStateOnPagedList<T : Any>(
    ctx: VMCtx,
    client: ConnectionStatusSource,
    batchIterable: (String) -> BatchIterable<T>,
    override val filterText: XSearchFieldVM,
    batchSize: Int
) : VMBase(ctx), XFilteredListState<T> {

    private val batchIterable = batchIterable

    // A new paged list is built for each debounced filter value and its first page is fetched right away
    private val pagedList = load(filterText.debounced) { filter ->
        pagedList(
            lifetime,
            client,
            this@FilteredListStateOnPagedList.batchIterable(filter),
            batchSize,
            loadingHandler
        ).also { it.more() }
    }

    /**
     * Before any list has loaded, ifLoaded yields null, so this reports loading; hasMore likewise
     * falls back to true and elements to an empty list.
     */
    override val isLoading: Property<Boolean> =
        derived { pagedList.lastLoaded.live.ifLoaded { it.isLoading.live } ?: true }

    override val ready: Property<Boolean> = derived { isReady(pagedList.lastLoaded.live) }
    override val elements: Property<RefComparableList<T>> =
        derived { pagedList.lastLoaded.live.ifLoaded { it.elements.live } ?: emptyRefComparableList() }
    override val hasMore: Property<Boolean> =
        derived { pagedList.lastLoaded.live.ifLoaded { it.hasMore.live } ?: true }
    override val total: Property<Int?> = property(null)
    override suspend fun more() {
        // Reads the current value rather than lastLoaded, so while the newest filter's list is
        // still loading, no page is requested.
        pagedList.value.ifLoaded { it.more() }
    }
}
