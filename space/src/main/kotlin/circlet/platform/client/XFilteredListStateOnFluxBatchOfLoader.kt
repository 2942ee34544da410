package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher

/**
 * [xFilteredListStateOnFluxBatch] in this lifetime, keyed by [selector], over the pages [loader] gives for the filter
 * text; a page the service answers with nothing is an empty last page.
 */
fun <T> Lifetime.xFilteredListStateOnFluxBatch(
    sourceApi: ConnectionStatusSource,
    batchSize: Int = 5,
    selector: (T) -> String,
    loader: suspend (PatternMatcher, BatchInfo) -> Batch<T>?
): XFilteredListStateOnFluxBatch<T> =
    xFilteredListStateOnFluxBatch(this, sourceApi, batchSize, selector) { matcher, batchInfo ->
        loader(matcher, batchInfo) ?: Batch(batchInfo.offset ?: "", 0, emptyList())
    }
