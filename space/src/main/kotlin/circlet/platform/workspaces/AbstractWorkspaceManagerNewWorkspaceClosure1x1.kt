package circlet.platform.workspaces

import circlet.platform.client.ConnectionStatus
import kotlinx.coroutines.CoroutineScope

/**
 * The service refused the workspace's token: the host is told, then the workspace is signed out.
 */
internal class AbstractWorkspaceManagerNewWorkspaceClosure1x1(
    private val manager: AbstractWorkspaceManager<*, *>,
    private val status: ConnectionStatus.AuthFailed
) : suspend (CoroutineScope) -> Unit {
    /**
     * The host is told before signing out; the sign-out asks neither to terminate sessions nor to
     * clear storage.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.host.authFailed(null, "The service refused the access token")
        manager.signOut(terminateSessions = false, clearStorage = false)
    }
}
