/*
 * Tracks which readiness keys have been reported and lets callers suspend until the reported keys
 * cover at least one of the configured key sets; notifyUiReady feeds the shared property that
 * awaitUiReady watches.
 */
package runtime.routing

import kotlin.coroutines.resume
import runtime.reactive.MutableProperty
import runtime.reactive.await
import runtime.reactive.mutableProperty

internal class UiReadyReporterImpl(
    val keySets: List<Set<UiReadyKey>>,
) : UiReadyReporter {
    /**
     * Union of every key set, used to ignore reports of keys that no set depends on.
     */
    private val allKeys: Set<UiReadyKey> = keySets.flatten().toSet()
    private val uiReadyKeys: MutableProperty<Set<UiReadyKey>> = mutableProperty(setOf<UiReadyKey>())

    override suspend fun awaitUiReady() {
        // Resumes once every key of at least one key set has been reported ready
        uiReadyKeys.await { readyKeys, continuation ->
            if (keySets.any { readyKeys.containsAll(it) }) {
                continuation.resume(Unit)
            }
        }
    }

    override fun notifyUiReady(
        descriptor: RouteDescriptor,
        key: UiReadyKey,
    ) {
        if (key in allKeys) {
            if (key !in uiReadyKeys.value) {
                log.debug { "${descriptor::class.simpleName}: '${key.name}' is ready" }
                uiReadyKeys.value = uiReadyKeys.value + key
            }
        } else {
            log.debug { "${descriptor::class.simpleName}: '${key.name}' is not used to determine UI readiness" }
        }
    }
}
