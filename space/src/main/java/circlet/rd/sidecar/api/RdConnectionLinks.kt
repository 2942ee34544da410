/*
 * Serializable connection links with relay auth data; both toolbox agent relay fields may be null.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RdConnectionLinks(
    val originalLink: String,
    val relayLink: String,
    val relayAuthData: String,
    val toolboxAgentRelayLink: String?,
    val toolboxAgentRelayAuthData: String?,
    val version: String
)
