/*
 * Flow collector that appends each emitted item to a shared list and republishes that list as the
 * aggregator's elements.
 */
package runtime.batchSource

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector
import runtime.reactive.refComparable

@KefirInternalFeature
internal class BatchSourceAggregatorImplApplyResultItemsClosure2<T : SortableItem>(
    private val results: AtomicReference<List<T>?>,
    private val impl: BatchSourceAggregatorImpl<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The shared list must be set beforehand, since a null here throws.
        results.set(results.get()!! + value)
        impl.mutableElements.value = results.get()!!.refComparable()
    }
}
