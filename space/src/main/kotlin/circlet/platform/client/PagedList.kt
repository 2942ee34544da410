package circlet.platform.client

import circlet.platform.client.pagedListImpl.PagedListImpl
import libraries.coroutines.extra.Lifetime
import runtime.reactive.BatchIterable
import runtime.reactive.LoadingHandler
import runtime.x.XBasicFlux

/**
 * A list over the items of [batchIterable], [batchSize] of them a page (as many as [batchIterable] reads by
 * default); while a page loads, [loadStatusHandler] shows its loader.
 */
fun <T> pagedList(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchIterable: BatchIterable<T>,
    batchSize: Int = DEFAULT_PAGE_SIZE,
    loadStatusHandler: LoadingHandler? = null
): XBasicFlux<T> = PagedListImpl(lifetime, client, batchSize, batchIterable, loadStatusHandler)

/**
 * The page size used when pagedList is given no batchSize; it is passed on to PagedListImpl
 * unchanged.
 */
private const val DEFAULT_PAGE_SIZE = 30
