package circlet.rd.api

/**
 * The toolbox agent link and its auth data are nullable, so consumers must cope with relay access
 * that has no toolbox agent.
 */
data class RdGatewayConnectionInfo(
    val originalLink: String,
    val relayLink: String,
    val relayAuthData: String,
    val toolboxAgentRelayLink: String?,
    val toolboxAgentRelayAuthData: String?,
    val version: String
) {
    /**
     * The join link the thin client gets: the backend's join link, pointed at the launcher's local
     * [port] that forwards the connection through the relay.
     */
    fun thinClientJoinLink(port: Int): java.net.URI {
        val link = java.net.URI(originalLink)
        return java.net.URI(link.scheme, null, "127.0.0.1", port, link.path, link.query, link.fragment)
    }
}
