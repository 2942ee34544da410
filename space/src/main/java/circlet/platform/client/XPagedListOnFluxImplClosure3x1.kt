package circlet.platform.client

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

// Clears a recorded failure so that loading can be retried
internal class XPagedListOnFluxImplClosure3x1(
    private val impl: XPagedListOnFluxImpl<*, *>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        impl.mutex.withLock {
            // The mutex keeps this check and both writes atomic against other holders; an empty
            // failure means nothing to reset.
            if (impl.failure.value != "") {
                impl.hasMore.value = true
                impl.failure.value = ""
            }
        }
    }
}
