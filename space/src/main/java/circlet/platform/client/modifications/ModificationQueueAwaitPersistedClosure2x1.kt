/*
 * Completion marker for awaitPersisted, queued on the persist channel; resumes the waiting call
 * once every save queued before it has run.
 */
package circlet.platform.client.modifications

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting [continuation]
 */
internal class ModificationQueueAwaitPersistedClosure2x1(
    private val continuation: CancellableContinuation<Unit>
) : suspend () -> Unit {
    override suspend fun invoke() {
        continuation.resume(Unit)
    }
}
