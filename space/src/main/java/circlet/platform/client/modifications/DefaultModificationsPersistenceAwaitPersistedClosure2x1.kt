/*
 * Wraps a cancellable continuation in a suspend callback that resumes the waiting coroutine with
 * Unit when invoked.
 */
package circlet.platform.client.modifications

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Resumes the waiting continuation.
internal class DefaultModificationsPersistenceAwaitPersistedClosure2x1(
    private val continuation: CancellableContinuation<Unit>
) : suspend () -> Unit {
    override suspend fun invoke() {
        continuation.resume(Unit)
    }
}
