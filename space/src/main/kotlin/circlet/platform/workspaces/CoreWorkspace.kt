package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed

/**
 * A signed-in workspace: the client of the service, for as long as its lifetime lasts.
 */
interface CoreWorkspace<WSS : CoreWorkspaceState> : Lifetimed {
    /**
     * The client belongs to this workspace and lasts as long as its lifetime.
     */
    val client: KCircletClient

    /**
     * The state to keep, with [token].
     */
    fun currentState(token: TokenInfo): WSS
}
