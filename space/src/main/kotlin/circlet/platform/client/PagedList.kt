package circlet.platform.client

import circlet.platform.client.pagedListImpl.PagedListImpl
import libraries.coroutines.extra.Lifetime
import runtime.reactive.BatchIterable
import runtime.reactive.LoadingHandler
import runtime.x.XBasicFlux

/**
 * A list over the items of [batchIterable], [batchSize] of them a page; while a page loads, [loadingHandler] shows
 * its loader.
 */
fun <T> pagedList(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    batchIterable: BatchIterable<T>,
    batchSize: Int,
    loadingHandler: LoadingHandler? = null
): XBasicFlux<T> = PagedListImpl(lifetime, client, batchSize, batchIterable, loadingHandler)
