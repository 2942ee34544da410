/*
 * Supplies per-item readiness and ordering rules plus a signal that retriggers sending; Default
 * treats everything as ready and order-dependent and never signals.
 */
package circlet.platform.client.modifications

import runtime.reactive.NoopSource
import runtime.reactive.Source

class ModificationQueueFixture<in T>(
    val modificationState: (T) -> ModificationReadiness,
    val orderDependent: (T) -> Boolean,
    val stateChanged: Source<Unit>
) {
    companion object {
        val Default = ModificationQueueFixture<Any?>({ ModificationReadiness.Ready }, { true }, NoopSource)
    }
}
