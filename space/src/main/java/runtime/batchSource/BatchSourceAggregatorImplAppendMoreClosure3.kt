/*
 * Suspending function object that hands back the given flow unchanged, as an identity step.
 */
package runtime.batchSource

import kotlinx.coroutines.flow.Flow

@KefirInternalFeature
internal class BatchSourceAggregatorImplAppendMoreClosure3<T> : suspend (Flow<T>) -> Flow<T> {
    override suspend fun invoke(it: Flow<T>): Flow<T> {return it}
}
