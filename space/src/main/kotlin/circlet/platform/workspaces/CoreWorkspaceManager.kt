package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty

/**
 * Signs in to the service and out of it; [workspace] is the signed-in workspace, or null.
 */
interface CoreWorkspaceManager<WS : CoreWorkspace<WSS>, WSS : CoreWorkspaceState> {
    val authPersistence: Persistence

    /**
     * Null while no workspace is signed in.
     */
    val workspace: MutableProperty<WS?>

    suspend fun signInWithToken(tokenInfo: TokenInfo)

    /**
     * Signs in with what was kept of the last workspace; false when nothing was kept.
     */
    suspend fun signInNonInteractive(): Boolean

    /**
     * Terminating sessions and clearing storage are chosen separately, so a sign-out can do either
     * one, both or neither.
     */
    suspend fun signOut(terminateSessions: Boolean, clearStorage: Boolean)

    suspend fun signOutWithRefreshToken(clearStorage: Boolean)
}
