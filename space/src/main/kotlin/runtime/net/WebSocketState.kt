package runtime.net

/**
 * A failed handshake goes straight from CONNECTING to CLOSED.
 */
enum class WebSocketState {
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED
}
