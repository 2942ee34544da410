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
)
