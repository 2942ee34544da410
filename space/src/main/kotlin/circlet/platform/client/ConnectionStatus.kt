package circlet.platform.client

import runtime.net.WebSocket

/**
 * The state of the client connection to the service.
 */
sealed class ConnectionStatus {
    data class Connecting(val attempt: Int) : ConnectionStatus()

    class Connected(val connection: WebSocket) : ConnectionStatus()

    class Failed(val result: Throwable?) : ConnectionStatus()

    /**
     * Carries no cause, unlike ConnectionHolderState.AuthFailed.
     */
    class AuthFailed : ConnectionStatus()
}
