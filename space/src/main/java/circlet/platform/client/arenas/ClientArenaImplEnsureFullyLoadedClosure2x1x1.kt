/*
 * Listens to an arena's connection status and resumes a suspended caller. Connected resumes it
 * normally, and FailedToConnect resumes it with ArenaConnectionFailedException. The first
 * Disconnected queues one reconnect through connect().
 */
package circlet.platform.client.arenas

import circlet.platform.client.ArenaConnectionFailedException
import circlet.platform.client.arenas.ClientArenaImpl.ConnectedStatus
import kotlinx.coroutines.CancellableContinuation
import runtime.async.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ClientArenaImplEnsureFullyLoadedClosure2x1x1(
    private val cont: CancellableContinuation<Unit>,
    private val tryConnect: AtomicBoolean,
    private val arena: ClientArenaImpl
) : (ConnectedStatus) -> Unit {
    override fun invoke(status: ConnectedStatus) {
        when (status) {
            ConnectedStatus.Connected -> cont.resume(Unit)
            ConnectedStatus.FailedToConnect -> cont.resumeWithException(ArenaConnectionFailedException())
            ConnectedStatus.Disconnected -> {
                if (tryConnect.compareAndSet(false, true)) {
                    // force a single reconnect attempt
                    arena.connect()
                } else {
                    // A second Disconnected, after the forced attempt, throws
                    // IllegalStateException from the listener instead of resuming the
                    // continuation.
                    error("ensureFullyLoaded: arena ${arena.arenaId} is still in disconnected state even after forcing reconnect")
                }
            }
        }
    }
}
