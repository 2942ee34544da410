package circlet.platform.client

import circlet.platform.api.oauth.AuthFailedException
import runtime.net.WebSocket

/**
 * The state of one websocket connection attempt.
 */
sealed class ConnectionHolderState {
    /**
     * await waits only while Connecting and returns on any other state.
     */
    object Connecting : ConnectionHolderState()

    class Open(val socket: WebSocket) : ConnectionHolderState()

    class Failed(val result: Throwable?) : ConnectionHolderState()

    class AuthFailed(val result: AuthFailedException) : ConnectionHolderState()

    object Closed : ConnectionHolderState()
}
